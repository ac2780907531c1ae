package de.braretix.onx.common.shared.model;

/** A value that failed validation; the message says why. */
public class ValidatableException extends Exception
{
  /**
   * Checked; ApiExceptionHandler sends the message to the client as a 400 body.
   */
  public ValidatableException(final String message)
  {
    super(message);
  }
}
