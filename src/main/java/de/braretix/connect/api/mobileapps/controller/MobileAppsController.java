/*
 * Serves what mobile apps need for the signed-in user: combined user and settings info, an HTML
 * terms page, terms acceptance, and email and password changes. mobileAppsInfo builds a
 * MobileAppsUser from the stored person and a MobileAppsSettings from tracking settings, available
 * core apps, the people API gateway config and global Settings. acceptTerms reuses the same user
 * builder, so its response shows the state after acceptance. Visibility and editability of person
 * fields come from the hidden and modification-restricted field lists in Settings. Email and
 * password updates rethrow the service's ValidatableException as endpoint-specific exceptions.
 */
package de.braretix.connect.api.mobileapps.controller;

import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.connect.api.mobileapps.model.Birthday;
import de.braretix.connect.api.mobileapps.model.EmailUpdate;
import de.braretix.connect.api.mobileapps.model.MobileAppsInfo;
import de.braretix.connect.api.mobileapps.model.MobileAppsSettings;
import de.braretix.connect.api.mobileapps.model.MobileAppsUser;
import de.braretix.connect.api.mobileapps.model.PasswordUpdate;
import de.braretix.connect.api.mobileapps.model.PeopleApiConfig;
import de.braretix.connect.api.mobileapps.service.PeopleApiGatewayService;
import de.braretix.onx.appswitcher.business.AppConfigService;
import de.braretix.onx.appswitcher.model.UserCoreAppConfig;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.NewEmailValidationException;
import de.braretix.onx.common.shared.model.NewPasswordValidationException;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.person.business.AccountSettingsService;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.PersonSettingService;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.shared.util.PersonUtil;
import de.braretix.onx.tracking.TrackingService;
import de.braretix.onx.tracking.model.TrackingSettings;
import de.braretix.onx.translation.business.TranslationService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Calendar;
import java.util.Map;

import org.jspecify.annotations.Nullable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@RestController
@RequestMapping( "/api/v1/mobileapps" )
@Tag( name = "Mobile Apps" )
public class MobileAppsController {

	private final AccountSettingsService _accountSettingsService;
	private final PersonService _personService;
	private final PersonSettingService _personSettingService;
	private final AppConfigService _appConfigService;
	private final PeopleApiGatewayService _peopleApiGatewayService;

	private final I18nService _i18nService;
	private final Settings _settings;

	private final String _platformVersion;
	/**
	 * Resolved from the common resource prefix plus the path of showTerms, and sent to the apps
	 * inside the settings so they can open the terms page.
	 */
	private final String _termsPath;

	private final TranslationService _translationService;
	private final TrackingService _trackingService;

	@Autowired
	public MobileAppsController( final AccountSettingsService accountSettingsService,
								 final PersonService personService,
								 final PersonSettingService personSettingService,
								 final AppConfigService appConfigService,
								 final PeopleApiGatewayService peopleApiGatewayService,
								 final I18nService i18nService,
								 final Settings settings,
								 @Value( "${justconnect.version}" ) final String platformVersion,
								 @Value( "${commonresourceprefix}/api/v1/mobileapps/terms" ) final String termsPath,
								 final TranslationService translationService,
								 final TrackingService trackingService ) {
		_accountSettingsService = accountSettingsService;
		_personService = personService;
		_personSettingService = personSettingService;
		_appConfigService = appConfigService;
		_peopleApiGatewayService = peopleApiGatewayService;
		_i18nService = i18nService;
		_settings = settings;
		_platformVersion = platformVersion;
		_termsPath = termsPath;
		_translationService = translationService;
		_trackingService = trackingService;
	}

	@GetMapping( path = "/info", produces = "application/json" )
	@Operation( description = "Returns information about the current user and settings required for mobile apps." )
	public MobileAppsInfo mobileAppsInfo( @AuthorizedContext final AuthorizationContext authCtx ) {
		return new MobileAppsInfo( mobileAppsUser( authCtx ), mobileAppsSettings( authCtx ) );
	}

	@GetMapping( path = "/terms", produces = "text/html" )
	@Operation( description = "Returns a HTML page containing the terms of service and privacy policy required for mobile apps." )
	public ModelAndView showTerms( @AuthorizedContext final AuthorizationContext authCtx ) {
		// A BasicConstants proxy for the caller's locale, so header and text come in the user's
		// language.
		final BasicConstants i18n = _i18nService.createProxy( BasicConstants.class, authCtx.getLocale() );

		// ImmutableMap.of rejects null values, so a null favicon URL or image type from Settings
		// makes building the model throw.
		final Map< String, String > model = ImmutableMap.of( "legalAgreementHeader", i18n.legalAgreementHeader(), "legalAgreementText", i18n.legalAgreementText(),
				"favIconUrl",
				_settings.getFavIconUrl(), "favIconImageType", _settings.getFavIconImageType() );
		return new ModelAndView( "mobileapps_terms", model );
	}

	@PutMapping( path = "/terms/accept", produces = "application/json" )
	@Operation( description = "Accepts terms of service and privacy policy for current user and returns updated user." )
	public MobileAppsUser acceptTerms( @AuthorizedContext final AuthorizationContext authCtx ) {
		// When acceptance is not required nothing is stored; the returned user still shows no
		// pending terms, because that flag is computed from the same setting.
		if ( _settings.isTermsAcceptanceRequired() ) {
			acceptTerms( authCtx.getUserId() );
		}
		return mobileAppsUser( authCtx );
	}

	@PutMapping( path = "/email" )
	@Operation( description = "Updates the user's email address." )
	public void updateEmail( @RequestBody final EmailUpdate emailUpdate, @AuthorizedContext final AuthorizationContext authCtx )
			throws NewEmailValidationException, WrongPasswordException {
		// Only ValidatableException is converted; WrongPasswordException from the service passes
		// through as declared.
		try {
			_accountSettingsService.updateOwnEmailAddress( emailUpdate.getEmail(), emailUpdate.getPassword(), authCtx );
		} catch ( final ValidatableException e ) {
			throw NewEmailValidationException.fromValidatableException( e );
		}
	}

	@PutMapping( path = "/password" )
	@Operation( description = "Updates the user's password." )
	public void updatePassword( @RequestBody final PasswordUpdate passwordUpdate, @AuthorizedContext final AuthorizationContext authCtx )
			throws NewPasswordValidationException, WrongPasswordException {
		try {
			_accountSettingsService.updateOwnPassword( passwordUpdate.getNewPassword(), passwordUpdate.getPassword(), authCtx );
		} catch ( final ValidatableException e ) {
			throw NewPasswordValidationException.fromValidatableException( e );
		}
	}

	private void acceptTerms( final PersonId id ) {
		// Acceptance goes through a login code generated for the same person right before, so
		// generation must come first.
		final String loginCode = _personService.generateLoginCode( id );
		_personService.acceptTerms( id, loginCode );
	}

	private MobileAppsUser mobileAppsUser( final AuthorizationContext authContext ) {
		final DBPerson person = _personService.getPersonByIdNotNull( authContext.getUserId() );
		// A null termsAccepted counts as not accepted.
		final boolean hasAcceptedTerms = Boolean.TRUE.equals( person.getTermsAccepted() );
		// The email is sent as null when the field is hidden by Settings.
		final String emailAddress = maySeeField( "person.email" ) ? person.getEmail() : null;
		// The pending-terms flag is required and not accepted; for example, required true with
		// termsAccepted null gives true, and required false always gives false.
		return new MobileAppsUser( person.getId().asProfileId(), person.getFullName(), person.getFirstName(), person.getLastName(),
				emailAddress,
				ImageUrlUtil.imageOrDefault( person.getImage() ), toBirthday( person.getBirthday() ),
				_settings.isTermsAcceptanceRequired() && !hasAcceptedTerms,
				_personSettingService.getTranslationLanguage( authContext.getUserId() ).orElse( null ) );
	}

	/**
	 * Returns null for a missing birthday instead of building an empty Birthday.
	 */
	private @Nullable Birthday toBirthday( final @Nullable DateWithoutTimezone date ) {
		if ( date == null ) {
			return null;
		}
		// Reads the date in the default time zone; Calendar.MONTH counts from 0, so March 5 gives
		// DATE 5 and MONTH 2, stored as month 3.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime( date );
		return new Birthday( calendar.get( Calendar.DATE ), calendar.get( Calendar.MONTH ) + 1, calendar.get( Calendar.YEAR ) );
	}

	private MobileAppsSettings mobileAppsSettings( final AuthorizationContext authContext ) {

		final TrackingSettings trackingSettings = _trackingService.getTrackingSettings( authContext );

		final ImmutableList< UserCoreAppConfig > userAppConfigs = _appConfigService.getAvailableCoreAppsConfigs( authContext );

		final PeopleApiConfig config = _peopleApiGatewayService.config();

		// emptyToNull sends an empty Matomo URL or site id as null, so apps see unset tracking
		// values as absent rather than empty.
		return new MobileAppsSettings( isChatEnabled( userAppConfigs ), isNewsEnabled( userAppConfigs ),
				_settings.isDeviceLockRequired(), trackingSettings.isCookieBannerEnabled(),
				Strings.emptyToNull( trackingSettings.getMatomoUrl() ), Strings.emptyToNull( trackingSettings.getMatomoSiteId() ),
				mayEditField( "person.new.email" ), mayEditField( "person.password" ), mayDeleteOwnAccount( authContext ),
				config.isBirthdayListEnabled(), config.isAbsenceNoteEnabled(), config.isAbsenceStatusEnabled(), true,
				_translationService.isTranslationEnabled( authContext.getTenantId() ), true,
				_platformVersion, _termsPath, _settings.isMobileEditWikiArticleEnabled() );
	}

	private boolean maySeeField( final String fieldId ) {
		return !PersonUtil.isHidden( fieldId, _settings.getHiddenPersonFields() );
	}

	private boolean mayEditField( final String fieldId ) {
		// A hidden field is never editable; a visible field is editable only if it is not
		// restricted.
		return maySeeField( fieldId ) && !PersonUtil.isRestricted( fieldId, _settings.getModificationRestrictedPersonFields() );
	}

	private boolean isChatEnabled( final ImmutableList< UserCoreAppConfig > userAppConfigs ) {
		return isAppEnabled( userAppConfigs, CoreApp.CONVERSATIONS );
	}

	private boolean isNewsEnabled( final ImmutableList< UserCoreAppConfig > userAppConfigs ) {
		return isAppEnabled( userAppConfigs, CoreApp.NEWS );
	}

	private boolean isAppEnabled( final ImmutableList< UserCoreAppConfig > userAppConfigs, final CoreApp coreApp ) {
		// True as soon as one config entry names the app; an empty list gives false.
		return userAppConfigs.stream().anyMatch( app -> app.getApp() == coreApp );
	}

	private boolean mayDeleteOwnAccount( final AuthorizationContext authContext ) {
		// Account deletion is checked as the delete action on the user's own profile id.
		return authContext.may( authContext.getUserId().asProfileId(), StaticAction.PERSON_DELETE );
	}

}
