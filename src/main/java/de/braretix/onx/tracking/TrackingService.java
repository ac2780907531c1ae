/*
 * Builds one TrackingSettings from the tracking.cookie-banner-enabled, tracking.matomo-url and
 * tracking.matomo-site-id properties at construction and returns that same object to every caller.
 */
package de.braretix.onx.tracking;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.tracking.model.TrackingSettings;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** Gives the tracking settings from the tracking.* properties. */
@Service
public class TrackingService
{
  private final TrackingSettings _trackingSettings;

  /**
   * None of the three properties has a default, so a missing one stops startup, and the banner
   * value must convert to a boolean.
   */
  public TrackingService(@Value("${tracking.cookie-banner-enabled}") final boolean cookieBannerEnabled,
                         @Value("${tracking.matomo-url}") final String matomoUrl,
                         @Value("${tracking.matomo-site-id}") final String matomoSiteId)
  {
    _trackingSettings = new TrackingSettings(cookieBannerEnabled, matomoUrl, matomoSiteId);
  }

  public TrackingSettings getTrackingSettings(final AuthorizationContext authCtx)
  {
    return _trackingSettings;
  }
}
