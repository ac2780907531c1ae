/*
 * Carries the caller's person id, optional tenant id, locale and granted StaticActions. may
 * answers from the granted set, and check throws a 403 ResponseStatusException when an action is
 * missing, so an endpoint can guard itself with one call before doing any work.
 */
package de.braretix.onx.authorization.business;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.action.StaticAction;

import java.util.Locale;

import org.jspecify.annotations.Nullable;
import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/** The signed-in caller of a request and the actions granted to them. */
public class AuthorizationContext
{
  private final PersonId _userId;
  private final @Nullable Long _tenantId;
  private final Locale _locale;
  private final ImmutableSet<StaticAction> _actions;

  public AuthorizationContext(final PersonId userId, final @Nullable Long tenantId, final Locale locale, final ImmutableSet<StaticAction> actions)
  {
    _userId = userId;
    _tenantId = tenantId;
    _locale = locale;
    _actions = actions;
  }

  public PersonId getUserId()
  {
    return _userId;
  }

  public @Nullable Long getTenantId()
  {
    return _tenantId;
  }

  public Locale getLocale()
  {
    return _locale;
  }

  public boolean may(final ProfileId profileId, final StaticAction action)
  {
    return _actions.contains(action);
  }

  public void check(final StaticAction action)
  {
    if (!_actions.contains(action))
    {
      // For example, check(ADMIN_FLUSH_CACHE) without that grant yields 403 with the reason
      // "Action ADMIN_FLUSH_CACHE is not granted."
      throw new ResponseStatusException(HttpStatus.FORBIDDEN, "Action " + action + " is not granted.");
    }
  }
}
