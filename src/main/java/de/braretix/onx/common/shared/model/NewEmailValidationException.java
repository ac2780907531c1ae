/*
 * A ValidatableException for a rejected new email, so the API answers it with 400.
 * fromValidatableException copies only the message and sets no cause.
 */
package de.braretix.onx.common.shared.model;

/** A new email that failed validation. */
public class NewEmailValidationException extends ValidatableException
{
  public NewEmailValidationException(final String message)
  {
    super(message);
  }

  public static NewEmailValidationException fromValidatableException(final ValidatableException e)
  {
    return new NewEmailValidationException(e.getMessage());
  }
}
