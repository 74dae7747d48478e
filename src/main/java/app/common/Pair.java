/*
 * Holds two values of any type, null included, in final fields, with value-based equality and
 * hashing.
 */
package app.common;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
  public final Object first;

  public final Object second;

  public Pair(final Object first, final Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final String toString() {
    return "(" + first + ", " + second + ")";
  }

  @Override
  public final int hashCode() {
    // Null members hash as 0; for example, a first hashing to 2 and a second hashing to 5 give 2 *
    // 31 + 5 = 67.
    final int result = first == null ? 0 : first.hashCode();
    return result * 31 + (second == null ? 0 : second.hashCode());
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Pair)) return false;
    Pair pair = (Pair) obj;
    // Members are compared null-safely, so two pairs of nulls are equal.
    if (!Intrinsics.areEqual(first, pair.first)) return false;
    if (!Intrinsics.areEqual(second, pair.second)) return false;
    return true;
  }
}
