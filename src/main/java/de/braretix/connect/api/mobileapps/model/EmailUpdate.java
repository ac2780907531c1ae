package de.braretix.connect.api.mobileapps.model;

/** A request to change one's email, confirmed with the current password. */
public class EmailUpdate
{
  private final String _email;
  private final String _password;

  /**
   * The password is the current one, needed to confirm the change.
   */
  public EmailUpdate(final String email, final String password)
  {
    _email = email;
    _password = password;
  }

  public String getEmail()
  {
    return _email;
  }

  public String getPassword()
  {
    return _password;
  }
}
