/*
 * Reads a person row into a DBPerson that is cached in persons under its PersonId. It also writes
 * login codes, terms acceptance and deletions of deactivated persons. Each write evicts the
 * changed entry, or the whole cache when the deleted ids are unknown.
 */
package de.braretix.onx.person.business;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.person.model.DBPerson;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.UUID;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Reads and writes persons in the person table. */
@Service
public class PersonService
{
  private final JdbcTemplate _jdbcTemplate;

  public PersonService(final JdbcTemplate jdbcTemplate)
  {
    _jdbcTemplate = jdbcTemplate;
  }

  @Cacheable(cacheNames = "persons", key = "#id")
  public DBPerson getPersonByIdNotNull(final PersonId id)
  {
    // queryForObject throws when no row matches, so this never returns null; a cache hit skips the
    // query entirely.
    return _jdbcTemplate.queryForObject("select * from person where id = ?", (rs, row) -> {
      final LocalDate birthday = rs.getObject("birthday", LocalDate.class);
      // The actions column is a comma list of StaticAction names, and empty parts are dropped, so
      // "PERSON_DELETE,,ADMIN_FLUSH_CACHE" gives two actions. Parts are not trimmed, so a space
      // after a comma makes valueOf throw.
      return new DBPerson(id, rs.getString("first_name"), rs.getString("last_name"), rs.getString("email"), rs.getString("image"),
          birthday == null ? null : new DateWithoutTimezone(birthday), rs.getObject("terms_accepted", Boolean.class),
          rs.getObject("tenant_id", Long.class),
          Splitter.on(',').omitEmptyStrings().splitToStream(rs.getString("actions")).map(StaticAction::valueOf)
              .collect(ImmutableSet.toImmutableSet()));
    }, id.getId());
  }

  @CacheEvict(cacheNames = "persons", key = "#id")
  public String generateLoginCode(final PersonId id)
  {
    // A random UUID string, written to the row and returned to the caller.
    final String loginCode = UUID.randomUUID().toString();
    _jdbcTemplate.update("update person set login_code = ? where id = ?", loginCode, id.getId());
    return loginCode;
  }

  @CacheEvict(cacheNames = "persons", key = "#id")
  public void acceptTerms(final PersonId id, final String loginCode)
  {
    // The row matches only while its stored code equals the given one, and the code is then
    // cleared, so a code works once. A wrong or used code changes no row and raises no error.
    _jdbcTemplate.update("update person set terms_accepted = true, login_code = null where id = ? and login_code = ?", id.getId(), loginCode);
  }

  @CacheEvict(cacheNames = "persons", allEntries = true)
  public void deleteDeactivatedPersonInactiveSince(final Duration duration)
  {
    // Deletes deactivated persons whose last activity lies before now minus the duration; for
    // example, 30 days removes those last active more than 30 days ago.
    _jdbcTemplate.update("delete from person where deactivated and last_activity < ?", Timestamp.from(Instant.now().minus(duration)));
  }

  @CacheEvict(cacheNames = "persons", allEntries = true)
  public void deleteDeactivatedPersonWithoutTenant()
  {
    _jdbcTemplate.update("delete from person where deactivated and tenant_id is null");
  }
}
