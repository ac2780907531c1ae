package de.braretix.connect.api.mobileapps.model;

/** The current user and the settings of the mobile apps. */
public class MobileAppsInfo
{
  private final MobileAppsUser _user;
  private final MobileAppsSettings _settings;

  /**
   * Holds both parts as given, without null checks.
   */
  public MobileAppsInfo(final MobileAppsUser user, final MobileAppsSettings settings)
  {
    _user = user;
    _settings = settings;
  }

  public MobileAppsUser getUser()
  {
    return _user;
  }

  public MobileAppsSettings getSettings()
  {
    return _settings;
  }
}
