/*
 * Returns the exception held by a Failure value, or null for any other value.
 */
package app.common;

import java.io.Serializable;

public abstract class Result implements Serializable {
  public static final Throwable exceptionOrNull(final Object obj) {
    return obj instanceof Failure ? ((Failure) obj).exception : null;
  }
}
