// Stand-in for the Taobao app-monitor events (com.taobao.application.common): hears app events
// (1 foreground, 2 background).
package com.taobao.application.common;

public interface IApmEventListener {
    void onEvent(int event);
}
