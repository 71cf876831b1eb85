/*
 * Exposes an HTTP endpoint that changes this instance's Eureka registration. The value "down"
 * shuts the Eureka client down entirely. Any other value is upper-cased and set as the instance
 * status on the ApplicationInfoManager.
 */
package cc.mirifen.csmsapi.config;

import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.discovery.EurekaClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EurekaStatusConfig
{
    @Autowired
    private ApplicationInfoManager applicationInfoManager;

    @Autowired
    private EurekaClient client;

    @RequestMapping("eurekaChangeStatus")
    public String change(@RequestParam("status") String status)
    {
        if (status == null || status.isEmpty())
            return "Please Input：down/up";

        // The comparison ignores case, so "DOWN" also stops the client rather than just marking
        // the instance as down.
        if ("down".equals(status.toLowerCase()))
            client.shutdown();
        else
        {
            // Maps the text to the enum by its upper-cased name; for example, "up" becomes UP.
            InstanceInfo.InstanceStatus instanceStatus = InstanceInfo.InstanceStatus.toEnum(status.toUpperCase());
            applicationInfoManager.getInfo().setStatus(instanceStatus);
        }

        // Echoes the raw input, so the reply shows the status in the case it was sent.
        return "Mall Service:" + status + "!";
    }

}
