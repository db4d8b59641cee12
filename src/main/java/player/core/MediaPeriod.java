/*
 * A playable segment with a source list, a type code and a long identity.
 */
package player.core;

import java.util.List;

public interface MediaPeriod<T> {

    List<T> getSourceList();

    int getType();

    long getIdentity();
}
