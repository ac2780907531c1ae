/*
 * Drives the mobile apps endpoints as persons 1 and 2 of the test data. It covers info content,
 * failures of the people API and of sign-in, terms, and changes of email and password. All email
 * and password changes run as person 2 through update, and the password test ends on the password
 * it started with.
 */
package de.braretix.connect.api;

import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.ResultActions;

class MobileAppsControllerTest extends ApiTest {

	@Test
	void infoCarriesPrefixPeopleApiFlagsAppsAndAccountFlags() throws Exception {
		final String user = info( 2 );
		// The body opens with the prefix and then a JSON object.
		assertTrue( user.startsWith( ")]}',\n{" ) );
		assertTrue( user.contains( "\"chatEnabled\":true,\"newsEnabled\":true" ) );
		// deleteAccountEnabled is false for person 2. It is followed by the three people API flags
		// exactly as ApiTest's mock server sends them.
		assertTrue( user.contains( "\"deleteAccountEnabled\":false,\"birthdayListEnabled\":true,\"absenceNoteEnabled\":false,\"absenceStatusEnabled\":true" ) );
		// Person 1 has a birthday and may delete the account, unlike person 2.
		assertTrue( info( 1 ).contains( "\"birthday\":{\"day\":14,\"month\":3,\"year\":1985}" ) );
		assertTrue( info( 1 ).contains( "\"deleteAccountEnabled\":true" ) );
	}

	@Test
	void peopleApiErrorGives502() throws Exception {
		// Binding a new mock server replaces the one set up by answerPeopleApi for this test. The
		// config call therefore gets a 500, which the endpoint turns into 502.
		MockRestServiceServer.bindTo( mobileAppsApiGatewayRestOperations ).build().expect( requestTo( PEOPLE_API_CONFIG ) ).andRespond( withServerError() );
		call( get( "/api/v1/mobileapps/info" ), 2 ).andExpect( status().isBadGateway() );
	}

	@Test
	void unknownCallerGives401() throws Exception {
		// No header, the header abc and id 99 each give 401.
		_mvc.perform( get( "/api/v1/mobileapps/info" ) ).andExpect( status().isUnauthorized() );
		_mvc.perform( get( "/api/v1/mobileapps/info" ).header( "X-User-Id", "abc" ) ).andExpect( status().isUnauthorized() );
		call( get( "/api/v1/mobileapps/info" ), 99 ).andExpect( status().isUnauthorized() );
	}

	@Test
	void termsPageInRequestLanguage() throws Exception {
		call( get( "/api/v1/mobileapps/terms" ).header( "Accept-Language", "de" ), 2 )
				.andExpect( content().string( containsString( "<h1>Nutzungsbedingungen und Datenschutzerklärung</h1>" ) ) );
		call( get( "/api/v1/mobileapps/terms" ).header( "Accept-Language", "en" ), 2 )
				.andExpect( content().string( containsString( "<h1>Terms of service and privacy policy</h1>" ) ) );
	}

	@Test
	void acceptingTermsEndsPending() throws Exception {
		// Person 1 starts with terms pending. The PUT response already shows the new state, and
		// info confirms it was stored.
		assertTrue( info( 1 ).contains( "\"termsAcceptancePending\":true" ) );
		call( put( "/api/v1/mobileapps/terms/accept" ), 1 ).andExpect( content().string( containsString( "\"termsAcceptancePending\":false" ) ) );
		assertTrue( info( 1 ).contains( "\"termsAcceptancePending\":false" ) );
	}

	@Test
	void emailChangeShowsInInfo() throws Exception {
		update( "email", "{\"email\":\"paul@new.example.com\",\"password\":\"connect123\"}" ).andExpect( status().isOk() );
		assertTrue( info( 2 ).contains( "\"email\":\"paul@new.example.com\"" ) );
		update( "email", "{\"email\":\"x@example.com\",\"password\":\"wrong\"}" ).andExpect( status().isForbidden() );
		update( "email", "{\"email\":\"paul.example.com\",\"password\":\"connect123\"}" ).andExpect( status().isBadRequest() );
		update( "email", "{\"email\":\"ada@example.com\",\"password\":\"connect123\"}" ).andExpect( status().isBadRequest() );
	}

	@Test
	void passwordChangeTakesNewPassword() throws Exception {
		// The order matters. After the change to changed123, a too short new password gives 400
		// and the old password connect123 gives 403. The last call restores connect123, so later
		// calls can use it again.
		update( "password", "{\"newPassword\":\"changed123\",\"password\":\"connect123\"}" ).andExpect( status().isOk() );
		update( "password", "{\"newPassword\":\"short\",\"password\":\"changed123\"}" ).andExpect( status().isBadRequest() );
		update( "password", "{\"newPassword\":\"connect123\",\"password\":\"connect123\"}" ).andExpect( status().isForbidden() );
		update( "password", "{\"newPassword\":\"connect123\",\"password\":\"changed123\"}" ).andExpect( status().isOk() );
	}

	private ResultActions update( final String field, final String body ) throws Exception {
		return call( put( "/api/v1/mobileapps/" + field ).contentType( MediaType.APPLICATION_JSON ).content( body ), 2 );
	}

}
