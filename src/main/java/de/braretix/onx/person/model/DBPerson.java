/*
 * Immutable snapshot of one person row, built by PersonService and kept in the persons cache.
 * Changes to the row show only after that entry is evicted.
 */
package de.braretix.onx.person.model;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;

import org.jspecify.annotations.Nullable;

/** One person as read from the person table. */
public class DBPerson
{
  private final PersonId _id;
  private final String _firstName;
  private final String _lastName;
  private final String _email;
  private final @Nullable String _image;
  private final @Nullable DateWithoutTimezone _birthday;
  /**
   * Boxed, so a SQL NULL stays null and is not read as false.
   */
  private final @Nullable Boolean _termsAccepted;
  private final @Nullable Long _tenantId;
  /**
   * Parsed from the comma-separated actions column, so it holds each granted action once.
   */
  private final ImmutableSet<StaticAction> _actions;

  /**
   * Stores each argument as given, with no null checks; the three leading Strings are positional,
   * so swapped names still compile.
   */
  public DBPerson(final PersonId id,
                  final String firstName,
                  final String lastName,
                  final String email,
                  final @Nullable String image,
                  final @Nullable DateWithoutTimezone birthday,
                  final @Nullable Boolean termsAccepted,
                  final @Nullable Long tenantId,
                  final ImmutableSet<StaticAction> actions)
  {
    _id = id;
    _firstName = firstName;
    _lastName = lastName;
    _email = email;
    _image = image;
    _birthday = birthday;
    _termsAccepted = termsAccepted;
    _tenantId = tenantId;
    _actions = actions;
  }

  public PersonId getId()
  {
    return _id;
  }

  public String getFirstName()
  {
    return _firstName;
  }

  public String getLastName()
  {
    return _lastName;
  }

  /**
   * Joined with one space; a null first or last name comes out as the text "null".
   */
  public String getFullName()
  {
    return _firstName + " " + _lastName;
  }

  public String getEmail()
  {
    return _email;
  }

  public @Nullable String getImage()
  {
    return _image;
  }

  public @Nullable DateWithoutTimezone getBirthday()
  {
    return _birthday;
  }

  public @Nullable Boolean getTermsAccepted()
  {
    return _termsAccepted;
  }

  public @Nullable Long getTenantId()
  {
    return _tenantId;
  }

  public ImmutableSet<StaticAction> getActions()
  {
    return _actions;
  }
}
