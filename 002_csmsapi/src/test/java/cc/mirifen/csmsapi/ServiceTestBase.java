package cc.mirifen.csmsapi;

import cc.mirifen.standin.StandInServer;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.alibaba.fastjson.JSONObject;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The started service (one context for all tests) against MariaDB and the stand-in server on the port of the settings.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServiceTestBase {

    /**
     * Being static, the server starts once when the class loads, before the Spring context is
     * built.
     */
    protected static final StandInServer STAND_IN = startStandIn();

    @Autowired
    protected TestRestTemplate rest;

    /** the stand-in's order itself (not a copy) of the number */
    protected static JSONObject standInOrder(String externalOrderNo) {
        // The lock is held while walking the orders, because standInOrder() in ApplyJobsTest adds
        // to the same array under the same lock.
        synchronized (STAND_IN.state()) {
            for (Object o : STAND_IN.state().getJSONArray("orders")) {
                if (((JSONObject) o).getString("externalOrderNo").equals(externalOrderNo)) {
                    return (JSONObject) o;
                }
            }
        }
        throw new AssertionError("no order " + externalOrderNo);
    }

    private static StandInServer startStandIn() {
        try {
            // The port is fixed at 18090, where the settings point. Any process already on it
            // makes this class fail to load.
            return new StandInServer().start(18090);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
