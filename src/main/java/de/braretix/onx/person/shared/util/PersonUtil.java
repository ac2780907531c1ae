package de.braretix.onx.person.shared.util;

import java.util.Collection;

/** Tells whether a person field is hidden or restricted by the settings. */
public final class PersonUtil
{
  private PersonUtil()
  {
  }

  /**
   * Both checks are exact, case-sensitive matches of the field id.
   */
  public static boolean isHidden(final String fieldId, final Collection<String> hiddenFields)
  {
    return hiddenFields.contains(fieldId);
  }

  public static boolean isRestricted(final String fieldId, final Collection<String> restrictedFields)
  {
    return restrictedFields.contains(fieldId);
  }
}
