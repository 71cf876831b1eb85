/*
 * Spring configuration that sets the retry policy, timeouts and log detail for the Feign HTTP
 * clients.
 */
package cc.mirifen.csmsapi.config;

import feign.Logger;
import feign.Request;
import feign.Retryer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FeignConfig {
    @Bean
    public Retryer feignRetryer() {
        // 不重发：退款、下单等 POST 请求重发会重复执行
        return Retryer.NEVER_RETRY;
    }

    @Bean
    Request.Options feignOptions() {
        // Connect and read timeouts in milliseconds, so both are 60 seconds.
        return new Request.Options(60*1000, 60*1000);
    }

    @Bean
    public Logger.Level multipartLoggerLevel() {
        return Logger.Level.FULL;
    }
}
