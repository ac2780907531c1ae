package de.braretix.onx.appswitcher.model;

import de.braretix.onx.appswitcher.shared.model.CoreApp;

/** A core app that is available to a user. */
public class UserCoreAppConfig
{
  private final CoreApp _app;

  /**
   * One entry per app listed in appswitcher.core-apps, in that order.
   */
  public UserCoreAppConfig(final CoreApp app)
  {
    _app = app;
  }

  public CoreApp getApp()
  {
    return _app;
  }
}
