package app.core.dynamic.gaiax.script.view;

import com.alibaba.fastjson.JSONObject;

/**
 * What a template's script may ask of the card that shows it: to know the view is built, to take
 * changed data, to open a link, to scroll a list, to run code on the UI thread and to refresh.
 */
public interface ScriptViewContract {

    /** The template's views are built and bound. */
    void onDomReady();

    /** The script changed the card's data; updateData is merged in and the card bound again. */
    void onDataUpdated(JSONObject updateData);

    /** Opens url, with extra's entries appended as query parameters when extra is given. */
    void openUrl(String url, JSONObject extra);

    /** A list of the template scrolled to index (offset in dp, size items; smooth or not). */
    void onScrollPositionChanged(int index, int offset, int size, boolean smooth);

    void runOnUIThread(Runnable runnable);

    void requestRefresh();
}
