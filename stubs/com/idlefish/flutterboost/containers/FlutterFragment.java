// Stand-in for FlutterBoost (com.idlefish.flutterboost): no Flutter engine is present.
package com.idlefish.flutterboost.containers;

public class FlutterFragment {

    public static class a_2 {
        public Object b;
        public Object c_4;
        public Object d;
        public Object e;
        public a_2(Object a0) {
        }
        public Object a() {
            return null;
        }
    }
}
