/*
 * Registers the web layer's beans and hooks. These are a JSON converter given the json.prefix
 * property, a RestTemplate for the mobile apps gateway, Settings read from the settings.file path,
 * and an argument resolver built on PersonService that controllers use for AuthorizationContext
 * parameters.
 */
package de.braretix.connect.api.common;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContextArgumentResolver;
import de.braretix.onx.person.business.PersonService;

import java.nio.file.Path;
import java.util.List;

import org.springdoc.core.utils.SpringDocUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/** Joins the web parts: the JSON converter, the caller resolver, the people API client and the settings. */
@Configuration
public class WebConfiguration implements WebMvcConfigurer {

	static {
		// Runs once when the class loads, before any bean is built. It tells springdoc to leave
		// AuthorizationContext parameters out of the generated API description, because the
		// argument resolver fills them and the request does not.
		SpringDocUtils.getConfig().addRequestWrapperToIgnore( AuthorizationContext.class );
	}

	private final PersonService _personService;

	public WebConfiguration( final PersonService personService ) {
		_personService = personService;
	}

	@Bean
	public JsonPrefixMessageConverter jsonPrefixMessageConverter( final ObjectMapper objectMapper, @Value( "${json.prefix}" ) final String jsonPrefix ) {
		final JsonPrefixMessageConverter converter = new JsonPrefixMessageConverter();
		converter.setObjectMapper( objectMapper );
		converter.setJsonPrefix( jsonPrefix );
		return converter;
	}

	/**
	 * Built through Spring Boot's RestTemplateBuilder, so it gets the customizers and message
	 * converters that the application has configured.
	 */
	@Bean
	public RestTemplate mobileAppsApiGatewayRestOperations( final RestTemplateBuilder restTemplateBuilder ) {
		return restTemplateBuilder.build();
	}

	/**
	 * Startup fails if settings.file is not set; the string is turned into a Path as given.
	 */
	@Bean
	public Settings settings( @Value( "${settings.file}" ) final String settingsFile ) {
		return new Settings( Path.of( settingsFile ) );
	}

	@Override
	public void addArgumentResolvers( final List< HandlerMethodArgumentResolver > resolvers ) {
		// Appended to Spring MVC's resolvers so that controller methods can take the caller's
		// context as a parameter.
		resolvers.add( new AuthorizedContextArgumentResolver( _personService ) );
	}

}
