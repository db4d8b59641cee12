/*
 * Background task that turns a JSON payload into a list of items and hands that list to the
 * plugin. Each entry of the "snippets" array, then each entry of "cpSnippets", is passed together
 * with one shared list to the plugin's parser. A non-empty list is posted through the plugin's
 * handler as a PostListRunnable, while an empty list or any exception is only logged.
 */
package app.player.watchsomeone;

import android.util.Log;

import api.task.NamedTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseInfoTask extends NamedTask {
    public final JSONObject json;
    public final WatchSomeonePlugin presenter;

    public ParseInfoTask(WatchSomeonePlugin watchSomeonePlugin, String key, JSONObject json) {
        super(key);
        this.presenter = watchSomeonePlugin;
        this.json = json;
    }

    public void run() {
        WatchSomeonePlugin presenter = this.presenter;
        JSONObject json = this.json;
        // A null payload does nothing at all: nothing is logged and nothing is posted.
        if (json != null) {
            ArrayList<WatchSomeoneItem> list = new ArrayList<>();
            try {
                // optJSONArray returns null when a key is missing, so either array may be absent
                // without dropping what the other one holds.
                JSONArray snippets = json.optJSONArray("snippets");
                int i = 0;
                if (snippets != null && snippets.length() > 0) {
                    for (int j = 0; j < snippets.length(); j++) {
                        presenter.parseWatchSomeonePersons(snippets.getJSONObject(j), list);
                    }
                }
                JSONArray cpSnippets = json.optJSONArray("cpSnippets");
                if (cpSnippets != null && cpSnippets.length() > 0) {
                    for (; i < cpSnippets.length(); i++) {
                        presenter.parseWatchSomeonePersons(cpSnippets.getJSONObject(i), list);
                    }
                }
                if (list.size() == 0) {
                    Log.e("WatchSomeonePlugin", "parseOldWatchSomeoneInfo: size = 0");
                } else {
                    presenter.handler.post(new PostListRunnable(presenter, list));
                }
            } catch (Exception e) {
                Log.e("WatchSomeonePlugin", "parseOldWatchSomeoneInfo: ", e);
            }
        }
    }
}
