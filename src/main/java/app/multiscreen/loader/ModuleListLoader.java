/*
 * Turns a module-list network response into a PageList of recommended videos and delivers it on
 * the main thread. onFinished walks model.moduleResult.modules, then each module's components,
 * then each component's itemResult.item object, and makes one PageItem for each entity in item
 * that has a preview object. A non-empty list is posted to a runnable that hands it to the host's
 * plugin. A response without data or without items posts an EmptyResultNotifier, and a missing or
 * failed response posts nothing.
 */
package app.multiscreen.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.fullscreen.presenter.view.BaseRecLayerPlugin;
import app.model.PageList;
import app.player.fullscreen.recommend.RecommendDataForwarder;
import app.player.fullscreen.recommend.RecommendExtra;

import java.util.ArrayList;
import java.util.Iterator;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取模块列表数据
 */
public class ModuleListLoader implements MtopCallback {
    /**
     * Receiver of loaded pages. It is read again inside each posted runnable, so setting it to
     * null before the post runs drops the result.
     */
    public Host presenter;
    /**
     * Bound to the main looper, so every posted result and empty notification runs on the main
     * thread whatever thread onFinished is called on.
     */
    public Handler handler;

    public ModuleListLoader(Host presenter) {
        this.presenter = presenter;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFinished(MtopResult event, Object o) {
        MtopResponse response = event.response;
        // If the response is null or not an API success, nothing is posted and the host is not
        // notified.
        if (response != null && response.isApiSuccess()) {
            JSONObject dataObj = response.getDataJsonObject();
            if (dataObj != null) {
                PageList page = new PageList();
                // Collects one PageItem per qualifying entity, in module then component order.
                ArrayList items = new ArrayList();
                JSONObject model = dataObj.optJSONObject("model");
                if (model != null) {
                    JSONObject moduleResult = model.optJSONObject("moduleResult");
                    if (moduleResult != null) {
                        JSONArray modules = moduleResult.optJSONArray("modules");
                        if (modules != null && modules.length() > 0) {
                            for (int m = 0; m < modules.length(); m++) {
                                JSONObject module = modules.optJSONObject(m);
                                if (module != null) {
                                    JSONArray components = module.optJSONArray("components");
                                    if (components != null && components.length() > 0) {
                                        for (int c = 0; c < components.length(); c++) {
                                            JSONObject component = components.optJSONObject(c);
                                            if (component != null) {
                                                JSONObject itemResult = component.optJSONObject("itemResult");
                                                if (itemResult != null) {
                                                    JSONObject item = itemResult.optJSONObject("item");
                                                    if (item != null) {
                                                        // 遍历 item 的各个键
                                                        Iterator it = item.keys();
                                                        // Every key of item is treated as a possible entity;
                                                        // values that are not JSON objects are skipped by
                                                        // optJSONObject.
                                                        while (it.hasNext()) {
                                                            String key = (String) it.next();
                                                            JSONObject entity = item.optJSONObject(key);
                                                            if (entity != null) {
                                                                JSONObject preview = entity.optJSONObject("preview");
                                                                if (preview != null) {
                                                                    String vid = preview.optString("vid");
                                                                    // optString yields an empty string rather than null
                                                                    // for a missing vid. Every entity with a preview
                                                                    // object therefore gets an item, with an empty video
                                                                    // id when vid is absent.
                                                                    if (vid != null) {
                                                                        String title = entity.optString("title");
                                                                        JSONObject poster = entity.optJSONObject("poster");
                                                                        String snapshot = null;
                                                                        if (poster != null) {
                                                                            JSONObject cover = poster.optJSONObject("cover");
                                                                            if (cover != null) {
                                                                                snapshot = cover.optString("url");
                                                                            }
                                                                        }
                                                                        // The cover url is preferred, and the entity's img
                                                                        // field is used when the url is missing or empty.
                                                                        // For example, an empty cover url with img "a.jpg"
                                                                        // gives the label "a.jpg", and with neither present
                                                                        // the label is an empty string.
                                                                        if (TextUtils.isEmpty(snapshot)) {
                                                                            snapshot = entity.optString("img");
                                                                        }
                                                                        String date = null;
                                                                        // poster is looked up again for the bottom-left
                                                                        // caption. date stays null when poster or lBottom is
                                                                        // absent, and is an empty string when lBottom has no
                                                                        // title.
                                                                        poster = entity.optJSONObject("poster");
                                                                        if (poster != null) {
                                                                            JSONObject lbottom = poster.optJSONObject("lBottom");
                                                                            if (lbottom != null) {
                                                                                date = lbottom.optString("title");
                                                                            }
                                                                        }
                                                                        RecommendExtra extra = new RecommendExtra();
                                                                        extra.videoId = vid;
                                                                        // value holds the video id, description the title,
                                                                        // label the image url and extraInfo the caption.
                                                                        PageList.PageItem<RecommendExtra> container = new PageList.PageItem();
                                                                        container.value = extra;
                                                                        container.description = title;
                                                                        container.label = snapshot;
                                                                        container.extraInfo = date;
                                                                        items.add(container);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty list becomes a null page, so the empty path below is taken instead of
                // delivering a page with no items.
                if (items.size() <= 0) {
                    page = null;
                } else {
                    page.items = items;
                }
                if (page != null) {
                    // Final copy of page so the anonymous runnable can capture it.
                    PageList result = page;
                    Runnable action = new Runnable() {
                        @Override
                        public void run() {
                            Host host = ModuleListLoader.this.presenter;
                            if (host != null) {
                                PageList data = result;
                                RecommendDataForwarder forwarder = (RecommendDataForwarder) host;
                                // Data is handed over only while the plugin is active: it is
                                // stored as pendingData, and bindDataIfReady decides when to bind.
                                // Otherwise the plugin's active flag is set to false and the page
                                // is dropped.
                                if (forwarder.presenter.isActive()) {
                                    BaseRecLayerPlugin plugin = forwarder.presenter;
                                    plugin.pendingData = data;
                                    plugin.bindDataIfReady();
                                } else {
                                    forwarder.presenter.active = false;
                                }
                            }
                        }
                    };
                    handler.post(action);
                } else {
                    EmptyResultNotifier notifier = new EmptyResultNotifier(this);
                    handler.post(notifier);
                }
            } else {
                // A response with no data object is treated like one that produced no items.
                EmptyResultNotifier notifier = new EmptyResultNotifier(this);
                handler.post(notifier);
            }
        }
    }

    /**
     * Marker type for the loader's receiver with no methods; the posted runnables cast it to
     * RecommendDataForwarder to reach its presenter.
     */
    public interface Host {
    }
}
