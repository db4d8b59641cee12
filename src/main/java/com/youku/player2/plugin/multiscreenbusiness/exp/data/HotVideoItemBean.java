package com.youku.player2.plugin.multiscreenbusiness.exp.data;

import multiscreen.exp.data.MultiScreenExpConfig;
import app.player2.stream.MaterialTiming;
import app.player2.report.util.TLogReporter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Item parsed from the feed JSON. Any field whose key is absent stays null.
 */
public class HotVideoItemBean extends ItemValue {

    private String label;
    private String title;
    private ActionBean actionBean;
    private String videoId;

    private MultiScreenExpConfig upsStreamBean;

    private HotVideoShowBean showBean;

    public ActionBean getActionBean() {
        return actionBean;
    }

    public String getLabel() {
        return label;
    }

    public HotVideoShowBean getShowBean() {
        return showBean;
    }

    public String getTitle() {
        return title;
    }

    public MultiScreenExpConfig getUpsStreamBean() {
        return upsStreamBean;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setActionBean(ActionBean action) {
        this.actionBean = action;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShowBean(HotVideoShowBean showBean) {
        this.showBean = showBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpsStreamBean(MultiScreenExpConfig upsStreamBean) {
        this.upsStreamBean = upsStreamBean;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * A null input, or a missing or empty "nodes" array, leaves every field unset.
     */
    private void parseData(JSONObject nodeObject) {
        if (nodeObject == null) {
            return;
        }
        JSONArray nodes = nodeObject.getJSONArray("nodes");
        if (nodes != null && nodes.size() > 0) {
            // Only the first node is read; any later nodes are ignored.
            JSONObject itemData = nodes.getJSONObject(0);
            if (itemData == null) {
                return;
            }
            JSONObject data = itemData.getJSONObject("data");
            setLabel(TLogReporter.getString(data, "label", ""));
            setTitle(TLogReporter.getString(data, "title", ""));
            JSONObject action = TLogReporter.getJsonObject(data, "action");
            if (action != null) {
                ActionBean actionBean = ActionBean.parserActionBean(action);
                setActionBean(actionBean);
                // The video id is taken from the action's value, so without an "action" object
                // videoId stays null.
                setVideoId(actionBean.getValue());
            }
            JSONObject upsStreamData = TLogReporter.getJsonObject(data, "upsStream");
            if (upsStreamData != null) {
                // "verticalStyle" goes into visible and "headFrame" into key; HotVideoCardData
                // reads these as orientation and cover.
                MultiScreenExpConfig config = new MultiScreenExpConfig();
                config.visible = TLogReporter.getBoolean(upsStreamData, "verticalStyle", false);
                int width = TLogReporter.getInt(upsStreamData, "width", 0);
                int height = TLogReporter.getInt(upsStreamData, "height", 0);
                // The same width and height are copied onto the MaterialTiming below, so both
                // objects carry one size.
                config.width = width;
                config.height = height;
                config.key = TLogReporter.getString(upsStreamData, "headFrame", "");
                List<MaterialTiming.UpsSegment> segUrls = new ArrayList<>();
                JSONArray segUrlsData = TLogReporter.getJsonArray(upsStreamData, "segUrls");
                if (segUrlsData != null && segUrlsData.size() > 0) {
                    for (int i = 0; i < segUrlsData.size(); i++) {
                        JSONObject segUrlData = segUrlsData.getJSONObject(i);
                        // Null entries are skipped. segCdnUrl defaults to null and duration to 0,
                        // so a segment can be added with no URL.
                        if (segUrlData != null) {
                            String url = TLogReporter.getString(segUrlData, "segCdnUrl", null);
                            long milliSeconds = TLogReporter.getLong(segUrlData, "segMilliseconds", 0L);
                            segUrls.add(new MaterialTiming.UpsSegment(milliSeconds, url));
                        }
                    }
                }
                // Missing duration becomes 0 and a missing stream type becomes "auto".
                MaterialTiming materialTiming = new MaterialTiming(
                        TLogReporter.getLong(upsStreamData, "milliSeconds", 0L),
                        TLogReporter.getString(upsStreamData, "streamType", "auto"),
                        "default",
                        "",
                        segUrls,
                        false,
                        null
                );
                materialTiming.width = width;
                materialTiming.height = height;
                // The wifi and cellular domains default to null when absent.
                JSONObject mp4DomainData = TLogReporter.getJsonObject(upsStreamData, "mp4Domain");
                materialTiming.setMp4Domains(
                        TLogReporter.getString(mp4DomainData, "wifi", null),
                        TLogReporter.getString(mp4DomainData, "cellular", null)
                );
                // The stream bean is only set once timing and domains are filled in, so readers
                // never see it half-built.
                config.playerState = materialTiming;
                setUpsStreamBean(config);
            }
            JSONObject showData = TLogReporter.getJsonObject(data, "show");
            if (showData != null) {
                HotVideoShowBean hotVideoShowBean = new HotVideoShowBean();
                hotVideoShowBean.imageUrl = TLogReporter.getString(showData, "img", "");
                hotVideoShowBean.title = TLogReporter.getString(showData, "title", "");
                hotVideoShowBean.subtitle = TLogReporter.getString(showData, "subtitle", "");
                JSONObject actionData = TLogReporter.getJsonObject(showData, "action");
                if (actionData != null) {
                    hotVideoShowBean.actionBean = ActionBean.parserActionBean(actionData);
                }
                JSONObject expandData = TLogReporter.getJsonObject(showData, "expand");
                if (expandData != null) {
                    hotVideoShowBean.expandBean = HotVideoShowBean.ExpandBean.parseData(expandData);
                }
                JSONObject reservationData = TLogReporter.getJsonObject(showData, "reservation");
                if (reservationData != null) {
                    hotVideoShowBean.reservationBean = HotVideoShowBean.ReservationBean.parseData(reservationData);
                }
                setShowBean(hotVideoShowBean);
            }
        }
    }

    /**
     * Always returns a bean, even for null or malformed input, so callers get empty fields rather
     * than null.
     */
    public static HotVideoItemBean parser(JSONObject jsonObject) {
        HotVideoItemBean hotVideoItemBean = new HotVideoItemBean();
        hotVideoItemBean.parseData(jsonObject);
        return hotVideoItemBean;
    }

}
