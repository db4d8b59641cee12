package app.core.onepage.util.builder;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.onepage.core.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a page's view tree from its JSON: each node names its view class ("type", a class name,
 * or a simple name of android.widget), may name an "id" and carry a "tag", and lists its
 * "children" (for view groups). Ids get new view ids, kept in the save map by name; the views
 * with a tag are listed on the root (under R.animator.design_appbar_state_list_animator) as
 * (view, tag) pairs for the page to apply.
 */
public class PageViewBuilder {

    public static View build(Page page, Context context, JSONObject json, ViewGroup parent, Map<String, Integer> saveMaps) {
        List<Pair<View, Object>> tags = new ArrayList<>();
        View root = buildNode(context, json, saveMaps, tags);
        if (root != null && !tags.isEmpty()) {
            root.setTag(R.animator.design_appbar_state_list_animator, tags);
        }
        return root;
    }

    private static View buildNode(Context context, JSONObject json, Map<String, Integer> saveMaps, List<Pair<View, Object>> tags) {
        String type = json.optString("type", "FrameLayout");
        View view;
        try {
            Class<?> cls = Class.forName(type.indexOf('.') < 0 ? "android.widget." + type : type);
            view = (View) cls.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return null;
        }
        String id = json.optString("id", null);
        if (id != null) {
            Integer viewId = saveMaps.get(id);
            if (viewId == null) {
                viewId = View.generateViewId();
                saveMaps.put(id, viewId);
            }
            view.setId(viewId);
        }
        if (json.has("tag")) {
            tags.add(new Pair<View, Object>(view, json.opt("tag")));
        }
        JSONArray children = json.optJSONArray("children");
        if (children != null && view instanceof ViewGroup) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                View childView = child == null ? null : buildNode(context, child, saveMaps, tags);
                if (childView != null) {
                    ((ViewGroup) view).addView(childView);
                }
            }
        }
        return view;
    }
}
