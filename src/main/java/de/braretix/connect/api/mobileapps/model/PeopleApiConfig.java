/*
 * Immutable holder of three boolean feature flags, set in the constructor and read through
 * getters.
 */
package de.braretix.connect.api.mobileapps.model;

/** The feature flags that the people API answers. */
public class PeopleApiConfig
{
  private final boolean _birthdayListEnabled;
  private final boolean _absenceNoteEnabled;
  private final boolean _absenceStatusEnabled;

  /**
   * The three booleans are positional and of one type, so swapping them compiles without error;
   * callers must keep the birthday-list, absence-note, absence-status order.
   */
  public PeopleApiConfig(final boolean birthdayListEnabled, final boolean absenceNoteEnabled, final boolean absenceStatusEnabled)
  {
    _birthdayListEnabled = birthdayListEnabled;
    _absenceNoteEnabled = absenceNoteEnabled;
    _absenceStatusEnabled = absenceStatusEnabled;
  }

  public boolean isBirthdayListEnabled()
  {
    return _birthdayListEnabled;
  }

  public boolean isAbsenceNoteEnabled()
  {
    return _absenceNoteEnabled;
  }

  public boolean isAbsenceStatusEnabled()
  {
    return _absenceStatusEnabled;
  }
}
