package de.braretix.onx.license.shared.model;

import java.time.LocalDate;

import org.jspecify.annotations.Nullable;

/** The licence's user limit and expiry date as configured, and the number of active persons. */
public class LicenseInfo
{
  private final @Nullable Integer _users;
  private final @Nullable LocalDate _validUntil;
  private final int _activePersons;

  /**
   * A null limit or expiry means the property was not configured; the active count is always
   * present.
   */
  public LicenseInfo(final @Nullable Integer users, final @Nullable LocalDate validUntil, final int activePersons)
  {
    _users = users;
    _validUntil = validUntil;
    _activePersons = activePersons;
  }

  public @Nullable Integer getUsers()
  {
    return _users;
  }

  public @Nullable LocalDate getValidUntil()
  {
    return _validUntil;
  }

  public int getActivePersons()
  {
    return _activePersons;
  }
}
