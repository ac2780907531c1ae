/*
 * Serves translations over HTTP in two forms: a JavaScript file built by the i18next service, and
 * the raw translation model as JSON. Both handlers split the space-separated language and
 * namespace parameters with one shared splitter and pass the lists and the two flags straight to
 * the service. The JSON result is wrapped in TranslationMap, whose annotation makes
 * JsonPrefixMessageConverter skip the JSON prefix when that converter writes this response. The
 * JavaScript endpoint returns a plain String, so only its produces type tells clients it is a
 * script.
 */
package de.braretix.connect.api.i18n.controller;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Splitter;

import de.braretix.connect.api.common.JsonPrefixMessageConverter;
import de.braretix.onx.common.business.I18nextService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping( "/api/v1/i18n" )
@Tag( name = "Translation" )
public class I18nController {

	/**
	 * The converter looks up the annotation on the runtime class of the returned object, so this
	 * wrapper type is what switches the prefix off; a plain Map from the service would be written
	 * with the prefix.
	 */
	@JsonPrefixMessageConverter.IgnorePrefixMessageConverter
	private static class TranslationMap< K, V > extends HashMap< K, V > {
		/** The serial version UID. */
		private static final long serialVersionUID = -7078700771810784763L;

		/**
		 * The HashMap copy constructor copies the service's entries into this new map, so the
		 * wrapper holds its own entries.
		 */
		public TranslationMap( final Map< K, V > source ) {
			super( source );
		}

	}

	/**
	 * Splits on each single space and keeps empty parts, so "de en" gives ["de", "en"] while "de
	 * en" with two spaces gives ["de", "", "en"].
	 */
	private static final Splitter SPLITTER = Splitter.on( " " );

	@Autowired
	private I18nextService _i18nextService;

	@ResponseBody
	@RequestMapping( value = "/translation/{varName}.js", produces = "application/javascript; charset=UTF-8", method = RequestMethod.GET )
	@Operation( description = "Get the javascript import file which sets the json translation model as global variable $varName." )
	public String translationJs(
			@RequestParam( "lng" ) final String languagesParam,
			@RequestParam( value = "ns", defaultValue = "translation" ) final String namespacesParam,
			@RequestParam( value = "mergeNamespace", defaultValue = "true" ) final boolean mergeNamespace,
			@RequestParam( value = "addDefaultWording", defaultValue = "true" ) final boolean addDefaultWording,
			@PathVariable( "varName" ) final String varName )
			throws JsonProcessingException {
		// The path segment before ".js" arrives as varName and is handed to the service unchanged,
		// next to the split lists.
		return _i18nextService.getTranslationAsJavaScript( SPLITTER.splitToList( languagesParam ), SPLITTER.splitToList( namespacesParam ), mergeNamespace,
				varName, addDefaultWording );
	}

	@ResponseBody
	@RequestMapping( value = "/translation", method = RequestMethod.GET )
	@Operation( description = "Get the json translation model with dynamic attributes translation for entity and profiles." )
	public TranslationMap< String, Object > translation(
			@RequestParam( "lng" ) final String languagesParam,
			@RequestParam( value = "ns", defaultValue = "translation" ) final String namespacesParam,
			@RequestParam( value = "mergeNamespace", required = true, defaultValue = "true" ) final boolean mergeNamespace,
			@RequestParam( value = "addDefaultWording", defaultValue = "true" ) final boolean addDefaultWording ) {

		return new TranslationMap<>( _i18nextService.getTranslation( SPLITTER.splitToList( languagesParam ), SPLITTER.splitToList( namespacesParam ), mergeNamespace,
				addDefaultWording ) );

	}
}
