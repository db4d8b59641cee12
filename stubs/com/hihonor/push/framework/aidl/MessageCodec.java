// Stand-in for the Honor push SDK (com.hihonor.push.framework.aidl): decodes a message bundle into
// an entity: every instance field whose name is a key of the bundle takes that key's value.
package com.hihonor.push.framework.aidl;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class MessageCodec {
    private MessageCodec() {
    }

    public static void parseMessageEntity(Bundle bundle, IMessageEntity entity) {
        if (bundle == null || entity == null) {
            return;
        }
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !bundle.containsKey(field.getName())) {
                    continue;
                }
                Object value = bundle.get(field.getName());
                try {
                    field.setAccessible(true);
                    if (value == null && field.getType().isPrimitive()) {
                        continue;
                    }
                    field.set(entity, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // a value of another type than the field's is left out
                }
            }
        }
    }
}
