/*
 * Builds a video description for the play list from a component item's raw JSON. The constructor
 * reads the item's "data" object, plus its action and the action's extra object, once, and fills
 * the public fields. The getters only return those fields. If the item has no property or raw
 * JSON, every field keeps its default: strings null, flags false, and no item or component.
 */
package play.continuous.item;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.detail.switches.DetailIntentParser;
import app.log3.Logger2;
import app.service.play.CurrentVideoInfo;
import app.modules.common.json.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;

/**
 * 只有在云端播放的视频item。
 */
public class PlayListItem implements CurrentVideoInfo {
    public String vid; //视频vid
    public String langCode; //视频的语言
    public String showId;
    public String playListId; //视频归属的playlistId
    public String title; //当前视频标题

    public boolean disableAdv; //当前视频是否不需要广告
    public boolean disableRecAfterPlay; //当前视频是否不需要播放结束推荐
    public boolean needBigRefresh; //组件或视频数据的allowRefresh是否为1
    public String actionInfo; //action的extra中的actionInfo字段
    public boolean politicsSensitive;
    public boolean salesAnthology;
    public String videoType; //视频类型

    /**
     * Null when construction returned early for missing property data.
     */
    public final ComponentItem item;
    public final ModuleComponent component;
    public final JSONObject rawData;

    //从item的原始数据中解析视频信息
    public PlayListItem(ComponentItem item) {
        // On this early exit, title, showId, playListId, videoType and actionInfo also stay null
        // and every flag stays false.
        if (item.getProperty() == null || item.getProperty().getRawJson() == null) {
            component = null;
            this.item = null;
            vid = null;
            langCode = null;
            rawData = null;
            return;
        }
        rawData = item.getProperty().getRawJson().getJSONObject("data");
        this.item = item;
        component = item.getComponent();
        videoType = JsonUtils.getString(rawData,"videoType","");
        disableRecAfterPlay = JsonUtils.getBoolean(rawData,"disableRecAfterPlay",false);
        final JSONObject action = JsonUtils.getJSONObject(rawData, "action");
        String actionType = action == null ? null : action.getString("type");

        // `vid` is still null at this point, so the emptiness test always passes; only the
        // sales-anthology check decides whether `activityVideoId` is read.
        if (TextUtils.isEmpty(vid) && AnthologyActivityHelperProvider.INS.isSalesAnthologyType(item, item.getType())) {
            vid = JsonUtils.getString(rawData, "activityVideoId", null);
        }
        // A jump-to-video or jump-to-micro-video action overrides whatever id was found above with
        // the action's value. For example, a sales-anthology item with `activityVideoId` "a" and a
        // jump action whose value is "b" ends with vid "b".
        if ("JUMP_TO_VIDEO".equals(actionType) || "JUMP_TO_MICRO_VIDEO".equals(actionType)) {
            vid = JsonUtils.getString(action, "value", null);
        }
        // The plain `videoId` is the last fallback, used only when no non-empty id came from the
        // steps above.
        if(TextUtils.isEmpty(vid)) {
            vid = JsonUtils.getString(rawData, "videoId", null);
        }

        langCode = JsonUtils.getString(rawData, "langCode", null);
        title = JsonUtils.getString(rawData,"title",null);

        // Repeats the same type check used for the id lookup and keeps its result for later use.
        salesAnthology = AnthologyActivityHelperProvider.INS.isSalesAnthologyType(item, item.getType());


        final JSONObject extra = JsonUtils.getJSONObject(action, "extra");
        // Without an extra object, playListId, actionInfo and showId stay null, and
        // politicsSensitive stays false.
        if (extra != null) {
            playListId = JsonUtils.getString(extra, "playListId", null);
            showId = JsonUtils.getString(extra, "showId", null);
            actionInfo = JsonUtils.getString(extra, "actionInfo", null);
            politicsSensitive = JsonUtils.getBoolean(extra, "politicsSensitive", false);
        }
        // A jump-to-show action's value fills showId only when the extra object did not give a
        // non-empty one.
        if (TextUtils.isEmpty(showId) && "JUMP_TO_SHOW".equals(actionType)) {
            showId = JsonUtils.getString(action, "value", null);
        }
        JSONObject componentData = component != null ? (JSONObject) component.getProperty().getRawJson().get("data") : null;
        if (rawData != null) {
            // A component-level allowRefresh of 1 wins. Otherwise the item's own allowRefresh is
            // checked, so component 0 with item 1 still gives true. Any value other than 1 counts
            // as false.
            needBigRefresh = (1 == JsonUtils.getInt(componentData, "allowRefresh", 0));
            if (!needBigRefresh) {
                needBigRefresh = (1 == JsonUtils.getInt(rawData, "allowRefresh", 0));
            }
            // The ad flag comes only from the component data, never from the item's own data.
            disableAdv = 1 == JsonUtils.getInt(componentData, "disableAdv", 0);
        }

        if (Logger2.debugEnabled) {
            DetailIntentParser.logDebugMessage("PlayContinuously_PlayListItem", toDebugString());
        }
    }

    @Override
    public boolean isNeedBigRefresh() {
        return needBigRefresh;
    }

    @Override
    public boolean isDisableRecAfterPlay() {
        return disableRecAfterPlay;
    }

    @Override
    public boolean matchesSource(String vid, String langCode) {
        return DetailIntentParser.matchesDefaultSource(this.vid, this.langCode, vid, langCode);
    }

    @Override
    public String getActionInfo() {
        return actionInfo;
    }

    @Override
    public ModuleComponent getComponent() {
        return component;
    }

    @Override
    public int getComponentType() {
        // Zero when there is no component, matching the value the other list item types report.
        return component == null ? 0 : component.getType();
    }

    @Override
    public ComponentItem getItem() {
        return item;
    }

    @Override
    public String getLangCode() {
        return langCode;
    }

    @Override
    public String getPlayListId() {
        return playListId;
    }

    @Override
    public String getShowId() {
        return showId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVid() {
        return vid;
    }

    @Override
    public String getVideoType() {
        return videoType;
    }

    @Override
    public boolean isDisableAdv() {
        return disableAdv;
    }

    @Override
    public boolean isPoliticsSensitive() {
        return politicsSensitive;
    }

    @Override
    public String toDebugString() {
        return "PlayListItem{" +
                "mVid='" + vid + '\'' +
                ", mLangCode='" + langCode + '\'' +
                ", mShowId='" + showId + '\'' +
                ", mPlayListId='" + playListId + '\'' +
                ", mTitle='" + title + '\'' +
                ", mIsDisableAdv=" + disableAdv +
                ", mIsNeedBigRefresh=" + needBigRefresh +
                ", mActionInfo='" + actionInfo + '\'' +
                ", mIsPoliticsSensitive=" + politicsSensitive +
                ", mVideoType='" + videoType + '\'' +
                '}' +
                ", nodeId:" + (component == null || component.getProperty()==null?0:component.getProperty().getId());
    }

}
