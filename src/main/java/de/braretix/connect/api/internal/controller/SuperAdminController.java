/*
 * Exposes internal admin operations under /internal/admin: permission and people sync, drive
 * metadata reindex, cache flushes, override and config reloads, license info, and two background
 * person-deletion jobs. Some handlers first check a StaticAction on the injected
 * AuthorizationContext, while others call the service directly. Each deletion endpoint starts a
 * named background thread and keeps it in its own field, so a second request while that thread is
 * alive only logs and starts nothing. Every handler except licenseInfo answers 204 with no body.
 */
package de.braretix.connect.api.internal.controller;

import de.braretix.onx.admin.SuperAdminService;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.common.AuthorizedContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.license.business.LicenseService;
import de.braretix.onx.license.shared.model.LicenseInfo;
import de.braretix.onx.person.business.PersonService;

import io.swagger.v3.oas.annotations.Hidden;

import java.time.Duration;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/internal/admin" )
@Hidden
public class SuperAdminController {

	private static final Logger LOG = LoggerFactory.getLogger( SuperAdminController.class );

	private final SuperAdminService _superAdminService;
	private final PersonService _personService;
	private final LicenseService _licenseService;

	/**
	 * Set only by the matching endpoint and read only to test isAlive on the next request; null
	 * until the first trigger, and a finished thread stays referenced until a new one replaces it.
	 */
	private @Nullable Thread _deleteDeactivatedInactivePersonsThread;
	private @Nullable Thread _deleteDeactivatedPersonsWithoutTenantThread;

	public SuperAdminController( final SuperAdminService superAdminService, final PersonService personService, final LicenseService licenseService ) {
		_superAdminService = superAdminService;
		_personService = personService;
		_licenseService = licenseService;
	}

	@PostMapping( "/sync/permissions" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void syncPermissions() {
		_superAdminService.syncAllPermissions();
	}

	@PostMapping( "/reindex/driveMetadata" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void reindexDriveMetadata( @AuthorizedContext final AuthorizationContext authContext ) {
		// The check runs first, so the reindex starts only after it returns normally.
		authContext.check( StaticAction.ADMIN_SEARCH_REINDEX );
		_superAdminService.reindexDriveMetadata();
	}

	@PostMapping( "/sync/people" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void syncPeople() {
		_superAdminService.syncJustPeople();
	}

	@PostMapping( "/flushCache" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void flushCache() {
		_superAdminService.flushCache();
	}

	@PostMapping( "/flushCache/{personId}" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void flushCacheForPerson( @PathVariable( "personId" ) final String personId ) {
		// parse signals bad input with null, which is turned into an IllegalArgumentException
		// before any cache is touched.
		final PersonId parsedPersonId = PersonId.parse( personId );
		if ( parsedPersonId == null ) {
			throw new IllegalArgumentException( personId + " is not a valid person id." );
		}
		_superAdminService.flushPersonCache( parsedPersonId );
	}

	@PostMapping( "/reloadOverride" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void flushLess( @AuthorizedContext final AuthorizationContext authContext ) {
		// The /reloadOverride route maps to this method and is gated by the cache-flush action
		// rather than a reload action.
		authContext.check( StaticAction.ADMIN_FLUSH_CACHE );
		_superAdminService.reloadOverrideLess();
	}

	@PostMapping( "/reloadConfigFile" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void reloadConfigFile( @AuthorizedContext final AuthorizationContext authContext ) {
		authContext.check( StaticAction.ADMIN_RELOAD_CONFIG );
		_superAdminService.reloadConfigFile();
	}

	@GetMapping( "/licenseInfo" )
	public LicenseInfo getLicenseInfo( @AuthorizedContext final AuthorizationContext authContext ) {
		// Reading the license info is gated by the external-person import action.
		authContext.check( StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS );
		return _licenseService.getLicenseInfo();
	}

	@PostMapping( "/person/deleteDeactivatedInactivePersons" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void deleteDeactivatedInactivePersons() {
		// A null field or a thread that has finished lets a new run start; for example, the first
		// call starts a thread, a second call while it runs only logs, and a call after it ends
		// starts a fresh thread.
		if ( _deleteDeactivatedInactivePersonsThread != null && _deleteDeactivatedInactivePersonsThread.isAlive() ) {
			LOG.info( "A process to delete deactivated inactive persons is already running. We won't trigger a new one..." );
		} else {
			_deleteDeactivatedInactivePersonsThread = new Thread( () -> {
				// Persons count as inactive after 30 days, passed as a Duration.
				_personService.deleteDeactivatedPersonInactiveSince( Duration.ofDays( 30 ) );
				LOG.info( "Deleting all deactivated inactive persons finished..." );
			}, "deleteDeactivatedInactivePersons" );
			LOG.info( "Trigger to delete deactivated inactive persons..." );
			// The request returns 204 right after start without waiting, so the end of the
			// deletion shows only in the log.
			_deleteDeactivatedInactivePersonsThread.start();
		}
	}

	@PostMapping( "/person/deleteDeactivatedPersonsWithoutTenant" )
	@ResponseStatus( HttpStatus.NO_CONTENT )
	public void deleteDeactivatedPersonsWithoutTenant() {
		// Same guard as the other deletion job, but with its own field, so the two jobs can run at
		// the same time.
		if ( _deleteDeactivatedPersonsWithoutTenantThread != null && _deleteDeactivatedPersonsWithoutTenantThread.isAlive() ) {
			LOG.info( "A process to delete deactivated persons without tenant is already running. We won't trigger a new one..." );
		} else {
			_deleteDeactivatedPersonsWithoutTenantThread = new Thread( () -> {
				_personService.deleteDeactivatedPersonWithoutTenant();
				// This log line is reached only if the deletion returns normally; an exception
				// ends the thread without it.
				LOG.info( "Deleting all deactivated persons without tenant finished..." );
			}, "deleteDeactivatedPersonsWithoutTenant" );
			LOG.info( "Trigger to delete deactivated persons without tenant..." );
			_deleteDeactivatedPersonsWithoutTenantThread.start();
		}
	}

}
