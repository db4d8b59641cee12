// Stand-in for the Alibaba pop-up layer debug console (com.alibaba.poplayerconsole): console lines
// go to android.util.Log.
package com.alibaba.poplayerconsole;

import android.util.Log;

import com.alibaba.poplayer.utils.ConsoleLogger$Level;

public class PopLayerConsole {
    public static void r(String message, ConsoleLogger$Level level) {
        if (level == ConsoleLogger$Level.E) {
            Log.e("PopLayerConsole", String.valueOf(message));
        } else {
            Log.i("PopLayerConsole", String.valueOf(message));
        }
    }
}
