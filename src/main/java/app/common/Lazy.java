/*
 * Computes a value on the first getValue call and caches it, using double-checked locking on the
 * volatile field so concurrent callers share a single initializer result.
 */
package app.common;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class Lazy implements Serializable {
  public Function0 initializer;

  public volatile Object value;

  public final Object lock;

  /** Marks a value that the initializer has not set yet. */
  private static final Object UNINITIALIZED = new Object();

  public Lazy(final Function0 initializer) {
    this.initializer = initializer;
    this.value = UNINITIALIZED;
    this.lock = this;
  }

  public final Object getValue() {
    Object current = value;
    // Once the value is set, it is read here without taking the lock.
    if (current != UNINITIALIZED) return current;
    synchronized (lock) {
      Object computed = value;
      if (computed == UNINITIALIZED) {
        Function0 init = initializer;
        computed = init.invoke();
        this.value = computed;
        // Dropping the initializer lets whatever it captured be collected.
        this.initializer = null;
      }
      return computed;
    }
  }

  @Override
  public final String toString() {
    return value != UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }
}
