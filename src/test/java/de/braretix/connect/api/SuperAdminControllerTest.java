/*
 * Exercises the internal admin endpoints: cache flush, settings reload, deletion of deactivated
 * persons and license info. Before the context starts, the settings file is copied under target.
 * reloadConfigFile can then read a rewritten copy while config/settings.properties stays
 * untouched.
 */
package de.braretix.connect.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

class SuperAdminControllerTest extends ApiTest {

	private static final Path SETTINGS = Path.of( "target/test-settings.properties" );

	@Autowired
	private JdbcTemplate _jdbcTemplate;

	/**
	 * Runs before the application context is built, so settings.file already names the copy when
	 * the context starts. REPLACE_EXISTING resets the copy on every run.
	 */
	@DynamicPropertySource
	static void settingsCopy( final DynamicPropertyRegistry registry ) throws Exception {
		Files.copy( Path.of( "config/settings.properties" ), SETTINGS, StandardCopyOption.REPLACE_EXISTING );
		registry.add( "settings.file", SETTINGS::toString );
	}

	@Test
	void flushCacheForPerson() throws Exception {
		_mvc.perform( post( "/internal/admin/flushCache/abc" ) ).andExpect( status().isBadRequest() );
		// The first info fills the cache. The direct SQL update bypasses it, so info still shows
		// Paul until the flush.
		info( 2 );
		_jdbcTemplate.update( "update person set first_name = 'Pauline' where id = 2" );
		assertTrue( info( 2 ).contains( "\"firstName\":\"Paul\"" ) );
		_mvc.perform( post( "/internal/admin/flushCache/2" ) ).andExpect( status().isNoContent() );
		assertTrue( info( 2 ).contains( "\"firstName\":\"Pauline\"" ) );
	}

	@Test
	void reloadConfigFileShowsInInfo() throws Exception {
		Files.writeString( SETTINGS, "deviceLockRequired=true\nhiddenPersonFields=person.email\n" );
		// Person 2 may not reload and gets 403; person 1 may. The new file then hides the email
		// and turns the device lock on.
		call( post( "/internal/admin/reloadConfigFile" ), 2 ).andExpect( status().isForbidden() );
		call( post( "/internal/admin/reloadConfigFile" ), 1 ).andExpect( status().isNoContent() );
		final String info = info( 1 );
		assertTrue( info.contains( "\"email\":null" ) );
		assertTrue( info.contains( "\"deviceLockRequired\":true" ) );
	}

	@Test
	void deletionsRemoveTheirDeactivatedPersons() throws Exception {
		// The results are polled, not read once. The first call removes person 3 and the second
		// removes person 4.
		_mvc.perform( post( "/internal/admin/person/deleteDeactivatedInactivePersons" ) ).andExpect( status().isNoContent() );
		awaitPersons( 1L, 2L, 4L, 5L );
		_mvc.perform( post( "/internal/admin/person/deleteDeactivatedPersonsWithoutTenant" ) ).andExpect( status().isNoContent() );
		awaitPersons( 1L, 2L, 5L );
	}

	@Test
	void licenseInfoCountsActivePersons() throws Exception {
		call( get( "/internal/admin/licenseInfo" ), 1 ).andExpect( content().string( ")]}',\n{\"users\":null,\"validUntil\":null,\"activePersons\":2}" ) );
	}

	/**
	 * Polls up to 50 times at 100 ms each, about five seconds, then asserts, so a timeout shows
	 * the actual list. Pass the ids in ascending order: the query sorts by id and List equality
	 * depends on order.
	 */
	private void awaitPersons( final Long... ids ) throws InterruptedException {
		for ( int i = 0; i < 50 && !List.of( ids ).equals( persons() ); i++ ) {
			Thread.sleep( 100 );
		}
		assertEquals( List.of( ids ), persons() );
	}

	private List< Long > persons() {
		return _jdbcTemplate.queryForList( "select id from person order by id", Long.class );
	}

}
