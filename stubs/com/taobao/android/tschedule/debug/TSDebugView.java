// Stand-in for the Taobao prefetch scheduler's debug panel view (com.taobao.android.tschedule.debug):
// keeps the latest shown lines and writes each to the Android log.
package com.taobao.android.tschedule.debug;

import android.util.Log;

import java.util.LinkedList;

public class TSDebugView {
    private static final int MAX_ITEMS = 200;

    public final LinkedList<Adapter.a_2> items = new LinkedList<>();

    public synchronized void show(Adapter.a_2 item) {
        items.addFirst(item);
        if (items.size() > MAX_ITEMS) {
            items.removeLast();
        }
        Log.d("TSDebugView", item.c + (item.d != null ? "\n" + item.d : ""));
    }

    public static class Adapter {
        /** One line: a its kind (0 trace, 1 umbrella, 2 other), c the text, d the detail. */
        public static class a_2 {
            public int a;
            public CharSequence c;
            public String d;
        }
    }
}
