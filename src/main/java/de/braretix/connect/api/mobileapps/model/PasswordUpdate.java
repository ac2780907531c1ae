package de.braretix.connect.api.mobileapps.model;

/** A request to change one's password, confirmed with the current password. */
public class PasswordUpdate
{
  private final String _newPassword;
  private final String _password;

  /**
   * Order matters: new password first, current password second.
   */
  public PasswordUpdate(final String newPassword, final String password)
  {
    _newPassword = newPassword;
    _password = password;
  }

  public String getNewPassword()
  {
    return _newPassword;
  }

  public String getPassword()
  {
    return _password;
  }
}
