/*
 * A NullPointerException subtype, created with or without a message.
 */
package app.common;

public final class NullValueException extends NullPointerException {
  public NullValueException() {}

  public NullValueException(final String message) {
    super(message);
  }
}
