/*
 * Contract for peeking at, checking and clearing an activity stack, plus a field lookup declared
 * to throw NoSuchFieldException.
 */
package c.q0.u2.api;

import android.app.Activity;

import java.lang.reflect.Field;

public interface ActivityStackHelper2 {
    void clearActivityStack();

    Field findField(Object target, String fieldName) throws NoSuchFieldException;

    boolean isActivityStackEmpty();

    Activity peekTopActivity();
}
