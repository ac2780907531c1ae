/*
 * Looks up a person's chosen translation language and gives empty when the person's row is missing
 * or the column is null.
 */
package de.braretix.onx.person.business;

import de.braretix.onx.common.shared.model.PersonId;

import java.util.Optional;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/** Reads the settings that a person chose. */
@Service
public class PersonSettingService
{
  private final JdbcTemplate _jdbcTemplate;

  public PersonSettingService(final JdbcTemplate jdbcTemplate)
  {
    _jdbcTemplate = jdbcTemplate;
  }

  public Optional<String> getTranslationLanguage(final PersonId id)
  {
    // queryForList is used instead of queryForObject, so a missing row gives an empty list and no
    // exception. The filter then turns a null column into empty.
    return _jdbcTemplate.queryForList("select translation_language from person where id = ?", String.class, id.getId()).stream()
        .filter(language -> language != null).findFirst();
  }
}
