package app.util2;

import java.lang.ref.WeakReference;

public class WeakRefKey<T> extends WeakReference<T> {
  public WeakRefKey(T referent) {
    super(referent);
  }

  /**
   * Keys are equal when their referents are equal by equals(), not only when identical.
   */
  @Override
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (this == o) {
      return true;
    }
    if (WeakRefKey.class == o.getClass()) {
      WeakRefKey<?> oRef = (WeakRefKey<?>) o;
      return (get().equals(oRef.get()));
    }
    return false;
  }
}
