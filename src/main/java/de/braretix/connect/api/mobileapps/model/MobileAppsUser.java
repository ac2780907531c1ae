/*
 * Immutable view of the signed-in user sent to the mobile apps, set once through the constructor
 * and read through getters. Email, birthday and translation language may be null; the other
 * references carry no null annotation.
 */
package de.braretix.connect.api.mobileapps.model;

import de.braretix.onx.common.shared.model.ProfileId;

import org.jspecify.annotations.Nullable;

/** The current user as the mobile apps see them. */
public class MobileAppsUser
{
  private final ProfileId _id;
  private final String _fullName;
  private final String _firstName;
  private final String _lastName;
  private final @Nullable String _email;
  private final String _imageUrl;
  private final @Nullable Birthday _birthday;
  private final boolean _termsAcceptancePending;
  private final @Nullable String _translationLanguage;

  /**
   * Stores each argument as given, with no checks or copies. The nine arguments are positional,
   * and several are Strings, so a swapped first and last name still compiles. fullName is passed
   * in separately and is not derived from the first and last name.
   */
  public MobileAppsUser(final ProfileId id,
                        final String fullName,
                        final String firstName,
                        final String lastName,
                        final @Nullable String email,
                        final String imageUrl,
                        final @Nullable Birthday birthday,
                        final boolean termsAcceptancePending,
                        final @Nullable String translationLanguage)
  {
    _id = id;
    _fullName = fullName;
    _firstName = firstName;
    _lastName = lastName;
    _email = email;
    _imageUrl = imageUrl;
    _birthday = birthday;
    _termsAcceptancePending = termsAcceptancePending;
    _translationLanguage = translationLanguage;
  }

  public ProfileId getId()
  {
    return _id;
  }

  public String getFullName()
  {
    return _fullName;
  }

  public String getFirstName()
  {
    return _firstName;
  }

  public String getLastName()
  {
    return _lastName;
  }

  public @Nullable String getEmail()
  {
    return _email;
  }

  public String getImageUrl()
  {
    return _imageUrl;
  }

  public @Nullable Birthday getBirthday()
  {
    return _birthday;
  }

  public boolean isTermsAcceptancePending()
  {
    return _termsAcceptancePending;
  }

  public @Nullable String getTranslationLanguage()
  {
    return _translationLanguage;
  }
}
