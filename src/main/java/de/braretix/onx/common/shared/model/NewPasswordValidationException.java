/*
 * A ValidatableException for a rejected new password, so the API answers it with 400.
 * fromValidatableException copies only the message and sets no cause.
 */
package de.braretix.onx.common.shared.model;

/** A new password that failed validation. */
public class NewPasswordValidationException extends ValidatableException
{
  public NewPasswordValidationException(final String message)
  {
    super(message);
  }

  public static NewPasswordValidationException fromValidatableException(final ValidatableException e)
  {
    return new NewPasswordValidationException(e.getMessage());
  }
}
