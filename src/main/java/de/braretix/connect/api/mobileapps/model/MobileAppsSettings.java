/*
 * Holds a fixed set of feature switches and settings for the mobile apps. The constructor sets
 * every value once, and the getters only read them back. The object cannot change after it is
 * built, so one instance can be shared freely. The absence-note length limit is the one value that
 * does not come from the constructor.
 */
package de.braretix.connect.api.mobileapps.model;

import org.jspecify.annotations.Nullable;

public class MobileAppsSettings
{
  /**
   * Fixed at 50 for every instance and never passed in, so callers cannot override it per object;
   * getAbsenceNoteMaxLength exposes it.
   */
  private static final Integer ABSENCE_NOTE_MAX_LENGTH = 50;

  private final boolean _chatEnabled;
  private final boolean _newsEnabled;
  private final boolean _deviceLockRequired;
  private final boolean _cookieBannerEnabled;
  private final @Nullable String _matomoBaseUrl;
  private final @Nullable String _matomoSiteId;
  private final boolean _changeEmailEnabled;
  private final boolean _changePasswordEnabled;
  private final boolean _deleteAccountEnabled;
  private final boolean _birthdayListEnabled;
  private final boolean _absenceNoteEnabled;
  private final boolean _absenceStatusEnabled;
  private final boolean _multiFactorAuthenticationEnabled;
  private final boolean _backendTranslationEnabled;
  private final boolean _nativeNotificationsEnabled;
  /**
   * These two strings are not annotated as nullable, unlike the two above. The constructor stores
   * whatever it receives without checking it.
   */
  private final String _platformVersion;
  private final String _termsPath;
  private final boolean _mobileEditWikiArticleEnabled;

  /**
   * Takes 18 positional arguments, and long runs of adjacent booleans share the same type.
   * Swapping two of them still compiles and silently flips the wrong features, so callers must
   * follow this exact order. The last boolean, mobileEditWikiArticleEnabled, comes after the two
   * strings rather than with the other flags.
   */
  public MobileAppsSettings(final boolean chatEnabled,
                            final boolean newsEnabled,
                            final boolean deviceLockRequired,
                            final boolean cookieBannerEnabled,
                            final @Nullable String matomoBaseUrl,
                            final @Nullable String matomoSiteId,
                            final boolean changeEmailEnabled,
                            final boolean changePasswordEnabled,
                            final boolean deleteAccountEnabled,
                            final boolean birthdayListEnabled,
                            final boolean absenceNoteEnabled,
                            final boolean absenceStatusEnabled,
                            final boolean multiFactorAuthenticationEnabled,
                            final boolean backendTranslationEnabled,
                            final boolean nativeNotificationsEnabled,
                            final String platformVersion,
                            final String termsPath,
                            final boolean mobileEditWikiArticleEnabled)
  {
    // Plain field copies with no validation or defaults: the value passed for each argument is
    // exactly what its getter later returns.
    _chatEnabled = chatEnabled;
    _newsEnabled = newsEnabled;
    _deviceLockRequired = deviceLockRequired;
    _cookieBannerEnabled = cookieBannerEnabled;
    _matomoBaseUrl = matomoBaseUrl;
    _matomoSiteId = matomoSiteId;
    _changeEmailEnabled = changeEmailEnabled;
    _changePasswordEnabled = changePasswordEnabled;
    _deleteAccountEnabled = deleteAccountEnabled;
    _birthdayListEnabled = birthdayListEnabled;
    _absenceNoteEnabled = absenceNoteEnabled;
    _absenceStatusEnabled = absenceStatusEnabled;
    _multiFactorAuthenticationEnabled = multiFactorAuthenticationEnabled;
    _backendTranslationEnabled = backendTranslationEnabled;
    _nativeNotificationsEnabled = nativeNotificationsEnabled;
    _platformVersion = platformVersion;
    _termsPath = termsPath;
    _mobileEditWikiArticleEnabled = mobileEditWikiArticleEnabled;
  }

  public boolean isChatEnabled()
  {
    return _chatEnabled;
  }

  public boolean isNewsEnabled()
  {
    return _newsEnabled;
  }

  public boolean isDeviceLockRequired()
  {
    return _deviceLockRequired;
  }

  public boolean isCookieBannerEnabled()
  {
    return _cookieBannerEnabled;
  }

  public @Nullable String getMatomoBaseUrl()
  {
    return _matomoBaseUrl;
  }

  public @Nullable String getMatomoSiteId()
  {
    return _matomoSiteId;
  }

  public boolean isChangeEmailEnabled()
  {
    return _changeEmailEnabled;
  }

  public boolean isChangePasswordEnabled()
  {
    return _changePasswordEnabled;
  }

  public boolean isDeleteAccountEnabled()
  {
    return _deleteAccountEnabled;
  }

  public boolean isBirthdayListEnabled()
  {
    return _birthdayListEnabled;
  }

  public boolean isAbsenceNoteEnabled()
  {
    return _absenceNoteEnabled;
  }

  /**
   * Reads the shared constant rather than instance state, so every instance returns 50 whatever
   * the constructor received.
   */
  public Integer getAbsenceNoteMaxLength()
  {
    return ABSENCE_NOTE_MAX_LENGTH;
  }

  public boolean isAbsenceStatusEnabled()
  {
    return _absenceStatusEnabled;
  }

  public boolean isMultiFactorAuthenticationEnabled()
  {
    return _multiFactorAuthenticationEnabled;
  }

  public boolean isBackendTranslationEnabled()
  {
    return _backendTranslationEnabled;
  }

  public boolean isNativeNotificationsEnabled()
  {
    return _nativeNotificationsEnabled;
  }

  public boolean isMobileEditWikiArticleEnabled()
  {
    return _mobileEditWikiArticleEnabled;
  }

  public String getPlatformVersion()
  {
    return _platformVersion;
  }

  public String getTermsPath()
  {
    return _termsPath;
  }
}
