package app.main.bottomnav;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Switches the main page to a bottom navigation tab.
 */
public interface BottomNavHost {

    /** Opens tab index with the extras; msg is the tab's message, or null. */
    void selectTab(int index, Bundle extras, String msg);

    /** As selectTab, with the message given as a map (sent as JSON), or null. */
    default void switchTab(int index, Bundle extras, Map data) {
        selectTab(index, extras, data == null ? null : JSON.toJSONString(data));
    }
}
