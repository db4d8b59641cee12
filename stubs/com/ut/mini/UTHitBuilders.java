// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): builds one tracking hit as a property map.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTHitBuilder {
        public static final String FIELD_PAGE = "_field_page";
        public static final String FIELD_EVENT_ID = "_field_event_id";
        public static final String FIELD_ARG1 = "_field_arg1";
        public static final String FIELD_ARG2 = "_field_arg2";
        public static final String FIELD_ARG3 = "_field_arg3";

        protected final Map<String, String> properties = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            if (key != null) {
                if (value == null) {
                    properties.remove(key);
                } else {
                    properties.put(key, value);
                }
            }
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> values) {
            if (values != null) {
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    setProperty(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public UTHitBuilder setEventPage(String page) {
            return setProperty(FIELD_PAGE, page);
        }

        public Map<String, String> build() {
            return new HashMap<>(properties);
        }
    }

    /** A custom event (id 19999) named by its label. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            setProperty(FIELD_EVENT_ID, "19999");
            setProperty(FIELD_ARG1, eventLabel);
        }
    }

    /** A click on a control (event id 2101). */
    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            setProperty(FIELD_EVENT_ID, "2101");
            setProperty(FIELD_ARG1, controlName);
        }

        /** A click on the control named controlName of the page named pageName. */
        public UTControlHitBuilder(String pageName, String controlName) {
            this(controlName);
            setProperty(FIELD_PAGE, pageName);
        }
    }
}
