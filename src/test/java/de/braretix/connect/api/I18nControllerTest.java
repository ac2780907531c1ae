/*
 * Checks the i18n endpoint's JSON and JavaScript output and the public API docs. It also checks
 * that the prefixing JSON converter keeps its prefix on another thread while an unprefixed write
 * is under way, and again after that write fails. The last test relies on the Unprefixed getter
 * running inside the converter's write: the getter writes on a second thread, waits for it, then
 * throws.
 */
package de.braretix.connect.api;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import de.braretix.connect.api.common.JsonPrefixMessageConverter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.mock.http.MockHttpOutputMessage;

class I18nControllerTest extends ApiTest {

	@Test
	void translationWithoutPrefixAndWithDefaultWording() throws Exception {
		// With default wording the de texts gain a birthdays entry, so only the start is fixed.
		// The body opens with a brace and has no prefix, unlike the info endpoint.
		_mvc.perform( get( "/api/v1/i18n/translation?lng=de" ) )
				.andExpect( content().string( startsWith( "{\"de\":{\"translation\":{\"welcome\":\"Willkommen\",\"logout\":\"Abmelden\",\"birthdays\":\"Birthdays\"}}}" ) ) );
		_mvc.perform( get( "/api/v1/i18n/translation?lng=de&addDefaultWording=false" ) )
				.andExpect( content().string( "{\"de\":{\"translation\":{\"welcome\":\"Willkommen\",\"logout\":\"Abmelden\"}}}" ) );
	}

	@Test
	void namespacesMergeOrStayApart() throws Exception {
		// The namespaces are split at the space. When merged, the mobile keys follow birthdays in
		// one object; with mergeNamespace=false, mobile becomes a sibling of translation.
		_mvc.perform( get( "/api/v1/i18n/translation?lng=en&ns=translation mobile" ) )
				.andExpect( content().string( containsString( "\"birthdays\":\"Birthdays\",\"deviceLock\"" ) ) );
		_mvc.perform( get( "/api/v1/i18n/translation?lng=en&ns=translation mobile&mergeNamespace=false" ) )
				.andExpect( content().string( containsString( "\"birthdays\":\"Birthdays\"},\"mobile\":{\"deviceLock\"" ) ) );
	}

	@Test
	void javaScriptSetsNamedVariable() throws Exception {
		// The name before .js becomes the window property, and both languages land in one object,
		// de first.
		_mvc.perform( get( "/api/v1/i18n/translation/myTexts.js?lng=de en" ) )
				.andExpect( content().string( startsWith( "window[\"myTexts\"] = {\"de\":{\"translation\":{\"welcome\":\"Willkommen\"" ) ) )
				.andExpect( content().string( containsString( ",\"en\":{\"translation\":{\"welcome\":\"Welcome\"" ) ) );
	}

	@Test
	void apiDocsListPublicOperationsOnly() throws Exception {
		_mvc.perform( get( "/v3/api-docs" ) )
				.andExpect( content().string( containsString( "\"/api/v1/mobileapps/info\"" ) ) )
				.andExpect( content().string( not( containsString( "/internal/admin" ) ) ) );
	}

	@Autowired
	private JsonPrefixMessageConverter _converter;

	private String _concurrent;

	/**
	 * Carries the annotation that exempts a class from the prefix. Its getter is the point where
	 * the converter is caught mid-write, and the exception it throws makes the outer write fail.
	 */
	@JsonPrefixMessageConverter.IgnorePrefixMessageConverter
	class Unprefixed {
		public String getText() throws Exception {
			// A separate thread, so the nested write shows whether the exemption reaches other
			// threads. get() blocks until that write is done, so _concurrent is set before the
			// throw.
			final ExecutorService executor = Executors.newSingleThreadExecutor();
			try {
				_concurrent = executor.submit( () -> written( "text" ) ).get();
			} finally {
				executor.shutdown();
			}
			throw new IllegalStateException( "write fails" );
		}
	}

	private String written( final Object object ) throws Exception {
		final MockHttpOutputMessage message = new MockHttpOutputMessage();
		_converter.write( object, MediaType.APPLICATION_JSON, message );
		return message.getBodyAsString();
	}

	@Test
	void prefixStaysForOtherWritesWhileAndAfterAnUnprefixedWriteFails() throws Exception {
		assertThrows( HttpMessageNotWritableException.class, () -> written( new Unprefixed() ) );
		assertEquals( ")]}',\n\"text\"", _concurrent );
		// The same thread writes with the prefix again, so the failed write left no exemption
		// behind.
		assertEquals( ")]}',\n\"text\"", written( "text" ) );
	}

}
