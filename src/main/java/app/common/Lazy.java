package app.common;

import androidx.lifecycle.p0_2;

import java.io.Serializable;

import a4.c_2;
import b5.a_2;
import u4.h_2;

public final class Lazy implements Serializable {
  public a_2 initializer;

  public volatile Object value;

  public final Object lock;

  public Lazy(final p0_2 initializer) {
    this.initializer = initializer;
    this.value = c_2.m;
    this.lock = this;
  }

  /**
   * The volatile read skips the lock once a value is set. Under the lock, the initializer runs at
   * most once.
   */
  public final Object getValue() {
    Object current = value;
    if (current != c_2.m) return current;
    synchronized (lock) {
      Object computed = value;
      if (computed == c_2.m) {
        a_2 init = initializer;
        h_2.d(init);
        computed = init.a();
        this.value = computed;
        // Dropping the initializer lets anything it captured be collected.
        this.initializer = null;
      }
      return computed;
    }
  }

  @Override
  public final String toString() {
    // Printing never forces initialization.
    return value != c_2.m ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
  }
}
