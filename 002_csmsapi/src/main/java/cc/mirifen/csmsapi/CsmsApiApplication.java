/*
 * Starts the service as a Spring Boot application, either standalone through main or inside an
 * external servlet container through the servlet initializer. The class annotations turn on
 * service discovery, Feign clients, circuit breakers, async methods, caching and transactions.
 */
package cc.mirifen.csmsapi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Scanning is widened to all of cc.mirifen rather than only this class's package, so beans in
 * sibling packages are registered too.
 */
@SpringBootApplication
@EnableDiscoveryClient
@EnableTransactionManagement
@EnableAsync
@EnableCircuitBreaker
@EnableEurekaClient
@EnableFeignClients
@EnableCaching
@ComponentScan(basePackages = {"cc.mirifen"})
public class CsmsApiApplication extends SpringBootServletInitializer implements EmbeddedServletContainerCustomizer {

	// Entry point when run directly, using the embedded servlet container.
	public static void main(String[] args) {
		SpringApplication.run(CsmsApiApplication.class, args);
	}

	// Used when deployed as a WAR; naming this class as the source applies the same annotations as
	// main does.
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(CsmsApiApplication.class);
	}

	@Override
	public void customize(ConfigurableEmbeddedServletContainer configurableEmbeddedServletContainer) {

	}
}
