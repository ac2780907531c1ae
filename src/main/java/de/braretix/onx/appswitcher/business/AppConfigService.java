/*
 * Turns the core apps listed in appswitcher.core-apps into an immutable list of UserCoreAppConfig
 * once, at construction, and hands that same list to every caller.
 */
package de.braretix.onx.appswitcher.business;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.appswitcher.model.UserCoreAppConfig;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** Gives the core apps that are switched on by the property appswitcher.core-apps. */
@Service
public class AppConfigService
{
  private final ImmutableList<UserCoreAppConfig> _coreAppConfigs;

  public AppConfigService(@Value("${appswitcher.core-apps}") final List<CoreApp> coreApps)
  {
    // Spring converts each listed name to a CoreApp, and an unknown name stops startup. The
    // property's order and any duplicates are kept.
    _coreAppConfigs = coreApps.stream().map(UserCoreAppConfig::new).collect(ImmutableList.toImmutableList());
  }

  public ImmutableList<UserCoreAppConfig> getAvailableCoreAppsConfigs(final AuthorizationContext authCtx)
  {
    return _coreAppConfigs;
  }
}
