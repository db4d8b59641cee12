/*
 * Builds a hot video item from a JSON node tree, reading only the first entry of the "nodes" array
 * and its "data" object. The static parser creates an empty bean and fills it through parseData,
 * setting label, title, action bean and video id, the ups stream config and the show bean. The ups
 * stream config packs the stream fields into a MultiScreenExpConfig, with verticalStyle in visible
 * and headFrame in key, plus a MaterialTiming as playerState. HotVideoCardData reads these fields
 * back out for display.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.data;

import multiscreen.exp.data.MultiScreenExpConfig;
import app.player2.stream.MaterialTiming;
import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;

public class HotVideoItemBean extends ItemValue {

    private String label;
    private String title;
    private ActionBean actionBean;
    private String videoId;

    /**
     * Parsed from the "upsStream" object and left null when that object is absent.
     * HotVideoCardData then uses its default cover, rate and orientation.
     */
    private MultiScreenExpConfig upsStreamBean;

    /**
     * Parsed from the "show" object and left null when that object is absent.
     */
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
     * Returns with every field untouched when the input is null, when "nodes" is missing or empty,
     * or when its first entry is null. Any entries after the first are ignored.
     */
    private void parseData(JSONObject nodeObject) {
        if (nodeObject == null) {
            return;
        }
        JSONArray nodes = nodeObject.getJSONArray("nodes");
        if (nodes != null && nodes.size() > 0) {
            JSONObject itemData = nodes.getJSONObject(0);
            if (itemData == null) {
                return;
            }
            JSONObject data = itemData.getJSONObject("data");
            setLabel(CommonUtil.getStringOrDefault(data, "label", ""));
            setTitle(CommonUtil.getStringOrDefault(data, "title", ""));
            JSONObject action = CommonUtil.getJsonObject(data, "action");
            if (action != null) {
                ActionBean actionBean = ActionBean.parserActionBean(action);
                setActionBean(actionBean);
                // The video id is the action's value, so it stays null when the data has no action
                // object.
                setVideoId(actionBean.getValue());
            }
            JSONObject upsStreamData = CommonUtil.getJsonObject(data, "upsStream");
            if (upsStreamData != null) {
                MultiScreenExpConfig config = new MultiScreenExpConfig();
                // The boolean verticalStyle is stored in the config's visible field, and
                // HotVideoCardData.isHorizontal reads it back inverted.
                config.visible = CommonUtil.getBooleanOrDefault(upsStreamData, "verticalStyle", false);
                int width = CommonUtil.getIntOrDefault(upsStreamData, "width", 0);
                int height = CommonUtil.getIntOrDefault(upsStreamData, "height", 0);
                config.width = width;
                config.height = height;
                // The headFrame string goes into the key field, which HotVideoCardData returns as
                // the video cover.
                config.key = CommonUtil.getStringOrDefault(upsStreamData, "headFrame", "");
                List<MaterialTiming.UpsSegment> segUrls = new ArrayList<>();
                JSONArray segUrlsData = CommonUtil.getJsonArray(upsStreamData, "segUrls");
                if (segUrlsData != null && segUrlsData.size() > 0) {
                    // Each non-null entry becomes one segment. A missing segCdnUrl still adds a
                    // segment with a null url, and a missing segMilliseconds gives a duration of
                    // 0.
                    for (int i = 0; i < segUrlsData.size(); i++) {
                        JSONObject segUrlData = segUrlsData.getJSONObject(i);
                        if (segUrlData != null) {
                            String url = CommonUtil.getStringOrDefault(segUrlData, "segCdnUrl", null);
                            long milliSeconds = CommonUtil.getLongOrDefault(segUrlData, "segMilliseconds", 0L);
                            segUrls.add(new MaterialTiming.UpsSegment(milliSeconds, url));
                        }
                    }
                }
                // The total duration defaults to 0 and the stream type to "auto" when their keys
                // are absent.
                MaterialTiming materialTiming = new MaterialTiming(
                        CommonUtil.getLongOrDefault(upsStreamData, "milliSeconds", 0L),
                        CommonUtil.getStringOrDefault(upsStreamData, "streamType", "auto"),
                        "default",
                        "",
                        segUrls,
                        false,
                        null
                );
                // The same width and height go to both the config and the timing, so the card's
                // aspect rate and the player agree.
                materialTiming.width = width;
                materialTiming.height = height;
                // The wifi and cellular mp4 domains both default to null when the keys or the
                // "mp4Domain" object are missing.
                JSONObject mp4DomainData = CommonUtil.getJsonObject(upsStreamData, "mp4Domain");
                materialTiming.setMp4Domains(
                        CommonUtil.getStringOrDefault(mp4DomainData, "wifi", null),
                        CommonUtil.getStringOrDefault(mp4DomainData, "cellular", null)
                );
                config.playerState = materialTiming;
                setUpsStreamBean(config);
            }
            JSONObject showData = CommonUtil.getJsonObject(data, "show");
            if (showData != null) {
                // Missing img, title and subtitle become empty strings. The action, expand and
                // reservation beans stay null unless their objects are present.
                HotVideoShowBean hotVideoShowBean = new HotVideoShowBean();
                hotVideoShowBean.imageUrl = CommonUtil.getStringOrDefault(showData, "img", "");
                hotVideoShowBean.title = CommonUtil.getStringOrDefault(showData, "title", "");
                hotVideoShowBean.subtitle = CommonUtil.getStringOrDefault(showData, "subtitle", "");
                JSONObject actionData = CommonUtil.getJsonObject(showData, "action");
                if (actionData != null) {
                    hotVideoShowBean.actionBean = ActionBean.parserActionBean(actionData);
                }
                JSONObject expandData = CommonUtil.getJsonObject(showData, "expand");
                if (expandData != null) {
                    hotVideoShowBean.expandBean = HotVideoShowBean.ExpandBean.parseData(expandData);
                }
                JSONObject reservationData = CommonUtil.getJsonObject(showData, "reservation");
                if (reservationData != null) {
                    hotVideoShowBean.reservationBean = HotVideoShowBean.ReservationBean.parseData(reservationData);
                }
                setShowBean(hotVideoShowBean);
            }
        }
    }

    /**
     * Always returns a new bean, never null. Input that is null or has no usable node yields a
     * bean whose fields are all null.
     */
    public static HotVideoItemBean parser(JSONObject jsonObject) {
        HotVideoItemBean hotVideoItemBean = new HotVideoItemBean();
        hotVideoItemBean.parseData(jsonObject);
        return hotVideoItemBean;
    }

}
