/*
 * Base of the API tests. It starts the whole application with MockMvc. Before each test it binds a
 * mock server to the RestTemplate bean, so the people API config call gets a fixed answer and no
 * network request. Subclasses drive endpoints through call, which names the caller in the
 * X-User-Id header, or through info, which also requires status 200 and returns the body.
 */
package de.braretix.connect.api;

import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.client.RestTemplate;

/** The whole application with the people API answered by a mock server. */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTest {

	/**
	 * The only URL the mock server expects; with the default mock server, a request to any other
	 * URL through this RestTemplate fails the test.
	 */
	protected static final String PEOPLE_API_CONFIG = "http://localhost:8081/config";

	@Autowired
	protected MockMvc _mvc;

	@Autowired
	protected RestTemplate mobileAppsApiGatewayRestOperations;

	/**
	 * Runs before every test. manyTimes lets any number of calls match, so tests that read info
	 * repeatedly keep getting true, false, true for the three flags.
	 */
	@BeforeEach
	void answerPeopleApi() {
		MockRestServiceServer.bindTo( mobileAppsApiGatewayRestOperations ).build().expect( ExpectedCount.manyTimes(), requestTo( PEOPLE_API_CONFIG ) )
				.andRespond( withSuccess( "{\"birthdayListEnabled\":true,\"absenceNoteEnabled\":false,\"absenceStatusEnabled\":true}", MediaType.APPLICATION_JSON ) );
	}

	protected ResultActions call( final MockHttpServletRequestBuilder request, final long userId ) throws Exception {
		return _mvc.perform( request.header( "X-User-Id", userId ) );
	}

	protected String info( final long userId ) throws Exception {
		return call( get( "/api/v1/mobileapps/info" ), userId ).andExpect( status().isOk() ).andReturn().getResponse().getContentAsString();
	}

}
