package com.youku.uplayer.bridging;

import java.util.List;

/**
 * Calls from the player core into the app: a callback gets the call's arguments as one sequence
 * that it reads in order.
 */
public class SystemDelegate {

    /** Handles one kind of call from the player core. */
    public interface BridgeCallback {
        void onCall(BridgeParam args);
    }

    /**
     * The arguments of one call, read front to back; a value of another type than asked, or one
     * past the end, reads as 0 (or null for a string).
     */
    public static class BridgeParam {
        private final List<Object> values;
        private int index;

        public BridgeParam(List<Object> values) {
            this.values = values;
        }

        private Object next() {
            return values != null && index < values.size() ? values.get(index++) : null;
        }

        /** The tag of the next value, without reading it: 1 int, 2 long, 3 float, 4 double, 6 string, 0 other. */
        public int getType() {
            Object value = values != null && index < values.size() ? values.get(index) : null;
            if (value instanceof Integer) {
                return 1;
            }
            if (value instanceof Long) {
                return 2;
            }
            if (value instanceof Float) {
                return 3;
            }
            if (value instanceof Double) {
                return 4;
            }
            if (value instanceof String) {
                return 6;
            }
            return 0;
        }

        public String getString() {
            Object value = next();
            return value instanceof String ? (String) value : null;
        }

        public int getInt() {
            Object value = next();
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        public long getLong() {
            Object value = next();
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }

        public float getFloat() {
            Object value = next();
            return value instanceof Number ? ((Number) value).floatValue() : 0f;
        }

        public double getDouble() {
            Object value = next();
            return value instanceof Number ? ((Number) value).doubleValue() : 0d;
        }
    }
}
