/*
 * Topic id and name attached to a post, with a helper that writes a list of them as a JSON array
 * string.
 */
package app.comment.topic.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题实体类
 */
public class TopicEntry {
    public long topicId;
    /**
     * 话题名称
     */
    public String name;

    /**
     * A null list throws a NullPointerException in the loop. An empty list gives null rather than
     * "[]".
     */
    public static String toJsonArray(List<TopicEntry> topicDoList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (TopicEntry entry : topicDoList) {
            JSONObject jsonObject = new JSONObject();
            // Names that are null or empty are left out. For example, id 5 with name "" becomes
            // {"topicId":5}.
            if (!TextUtils.isEmpty(entry.name)) {
                jsonObject.put("name", entry.name);
            }
            jsonObject.put("topicId", entry.topicId);
            jsonArray.put(jsonObject);
        }
        return jsonArray.length() > 0 ? jsonArray.toString() : null;
    }
}
