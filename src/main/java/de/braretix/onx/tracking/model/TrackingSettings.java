/*
 * Immutable holder of the cookie banner switch and the Matomo address and site id, created once by
 * TrackingService. The site id is kept as a string, exactly as configured.
 */
package de.braretix.onx.tracking.model;

/** The cookie banner and Matomo settings of the platform. */
public class TrackingSettings
{
  private final boolean _cookieBannerEnabled;
  private final String _matomoUrl;
  private final String _matomoSiteId;

  public TrackingSettings(final boolean cookieBannerEnabled, final String matomoUrl, final String matomoSiteId)
  {
    _cookieBannerEnabled = cookieBannerEnabled;
    _matomoUrl = matomoUrl;
    _matomoSiteId = matomoSiteId;
  }

  public boolean isCookieBannerEnabled()
  {
    return _cookieBannerEnabled;
  }

  public String getMatomoUrl()
  {
    return _matomoUrl;
  }

  public String getMatomoSiteId()
  {
    return _matomoSiteId;
  }
}
