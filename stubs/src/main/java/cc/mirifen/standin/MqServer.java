package cc.mirifen.standin;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;

/**
 * Stand-in for Aliyun ONS (the MQ server that the Tmall refund messages come from): an Apache RocketMQ 4.9.7 name
 * server on 127.0.0.1:9876 and one broker (127.0.0.1:10911, topics created on first send) in this JVM, with a fresh
 * store folder of its own under the temp folder. csmsapi's ons-client consumer connects to it by aliyun.ons.addr.
 * Start: java -cp ... cc.mirifen.standin.MqServer
 */
public final class MqServer {

    public static final String ADDR = "127.0.0.1:9876";

    private static NamesrvController namesrv;
    private static BrokerController broker;

    private MqServer() {
    }

    /** starts the name server and the broker once per JVM (not when a name server already answers on its port) */
    public static synchronized void start() {
        if (broker != null) {
            return;
        }
        try (Socket running = new Socket("127.0.0.1", 9876)) {
            return;
        } catch (IOException notRunning) {
            // start it here
        }
        // what BrokerStartup sets: without it the broker registers as version 0 and the name server drops its topics
        if (System.getProperty(RemotingCommand.REMOTING_VERSION_KEY) == null) {
            System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        }
        try {
            Path home = Files.createDirectories(new File(System.getProperty("java.io.tmpdir"), "csmsapi-mq").toPath());
            try (Stream<Path> old = Files.walk(home)) {
                old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(home)).map(Path::toFile).forEach(File::delete);
            }
            NamesrvConfig namesrvConfig = new NamesrvConfig();
            namesrvConfig.setRocketmqHome(home.toString());
            namesrvConfig.setKvConfigPath(home.resolve("kvConfig.json").toString());
            namesrvConfig.setConfigStorePath(home.resolve("namesrv.properties").toString());
            NettyServerConfig namesrvNetty = new NettyServerConfig();
            namesrvNetty.setListenPort(9876);
            namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
            if (!namesrv.initialize()) {
                throw new IllegalStateException("RocketMQ name server did not initialize");
            }
            namesrv.start();

            BrokerConfig brokerConfig = new BrokerConfig();
            brokerConfig.setRocketmqHome(home.toString());
            brokerConfig.setBrokerName("csmsapi-local");
            brokerConfig.setBrokerIP1("127.0.0.1");
            brokerConfig.setBrokerIP2("127.0.0.1");
            brokerConfig.setNamesrvAddr(ADDR);
            brokerConfig.setAutoCreateTopicEnable(true);
            NettyServerConfig brokerNetty = new NettyServerConfig();
            brokerNetty.setListenPort(10911);
            MessageStoreConfig store = new MessageStoreConfig();
            store.setStorePathRootDir(home.resolve("store").toString());
            store.setStorePathCommitLog(home.resolve("store/commitlog").toString());
            store.setMappedFileSizeCommitLog(16 * 1024 * 1024);
            store.setMappedFileSizeConsumeQueue(30000 * 20);
            broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
            if (!broker.initialize()) {
                throw new IllegalStateException("RocketMQ broker did not initialize");
            }
            broker.start();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the local RocketMQ server", e);
        }
    }

    public static void main(String[] args) throws IOException {
        ((ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME))
                .setLevel(ch.qos.logback.classic.Level.WARN);
        start();
        System.out.println("RocketMQ name server on " + ADDR + ", broker on 127.0.0.1:10911");
    }
}
