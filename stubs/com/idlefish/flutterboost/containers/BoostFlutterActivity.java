// Stand-in for FlutterBoost (com.idlefish.flutterboost): the activity that hosts a Flutter page.
// Only its parameter holder is used: the page parameters travel in a Bundle as a SerializableMap.
package com.idlefish.flutterboost.containers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity {

    /** The page parameters (url and the like) as one Serializable Bundle value. */
    public static class SerializableMap implements Serializable {

        private Map<String, Object> map = new HashMap<>();

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
