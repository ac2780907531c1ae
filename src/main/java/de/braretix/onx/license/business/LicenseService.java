/*
 * Reports the licence's user limit and expiry from the optional license.users and
 * license.valid-until properties, together with a live count of persons not marked deactivated in
 * the person table.
 */
package de.braretix.onx.license.business;

import de.braretix.onx.license.shared.model.LicenseInfo;

import java.time.LocalDate;

import org.jspecify.annotations.Nullable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Tells the configured licence and how many persons are active. */
@Service
public class LicenseService
{
  private final JdbcTemplate _jdbcTemplate;
  private final @Nullable Integer _users;
  private final @Nullable LocalDate _validUntil;

  public LicenseService(final JdbcTemplate jdbcTemplate,
                        @Value("${license.users:#{null}}") final @Nullable Integer users,
                        @Value("${license.valid-until:#{null}}") final @Nullable String validUntil)
  {
    _jdbcTemplate = jdbcTemplate;
    _users = users;
    // Parsed once, at construction, in ISO yyyy-MM-dd form; a malformed value stops the bean from
    // being created.
    _validUntil = validUntil == null ? null : LocalDate.parse(validUntil);
  }

  public LicenseInfo getLicenseInfo()
  {
    // The count is queried again on every call and is not cached.
    return new LicenseInfo(_users, _validUntil,
        _jdbcTemplate.queryForObject("select count(*) from person where not deactivated", Integer.class));
  }
}
