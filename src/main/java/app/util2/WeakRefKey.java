/*
 * Weak reference usable as a hash key. The hash is captured at construction, so it stays stable
 * after the referent is collected. Equality compares live referents, so a cleared key equals only
 * itself.
 */
package app.util2;

import java.lang.ref.WeakReference;

public class WeakRefKey<T> extends WeakReference<T> {
  private final int hash;

  public WeakRefKey(T referent) {
    super(referent);
    hash = referent == null ? 0 : referent.hashCode();
  }

  @Override
  public int hashCode() {
    return hash;
  }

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
      T referent = get();
      return (referent != null && referent.equals(oRef.get()));
    }
    return false;
  }
}
