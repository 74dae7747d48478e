/*
 * Wraps a Throwable as a serializable value, so a failed outcome can share an Object slot with a
 * success value.
 */
package app.common;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements Serializable {
  public final Throwable exception;

  public Failure(final Throwable exception) {
    this.exception = exception;
  }

  @Override
  public final String toString() {
    return "Failure(" + exception + ")";
  }

  @Override
  public final int hashCode() {
    return exception.hashCode();
  }

  @Override
  public final boolean equals(final Object other) {
    // Equality compares the wrapped exceptions null-safely, matching hashCode.
    return other instanceof Failure && Intrinsics.areEqual(exception, ((Failure) other).exception);
  }
}
