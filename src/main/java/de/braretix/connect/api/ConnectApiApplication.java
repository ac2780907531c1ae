/*
 * Boots the Spring application, scanning every package under de.braretix for components and
 * switching on Spring caching so that the @Cacheable and @CacheEvict methods take effect.
 */
package de.braretix.connect.api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

/** Starts the connect API. */
@SpringBootApplication( scanBasePackages = "de.braretix" )
@EnableCaching
public class ConnectApiApplication {

	public static void main( final String[] args ) {
		SpringApplication.run( ConnectApiApplication.class, args );
	}

}
