/*
 * Holds shared pieces for clickable highlighted text: payload types, a click span, a listener
 * interface and a range record. HighLightData extends BaseHighLightData, which keeps any payload
 * object, and adds matching, insertion, style and source settings; DrawableInset adds fields for
 * an inline icon. HighLightSpan forwards clicks to a HighLightClickListener. onHighLightTapped and
 * trackAndOpenAction turn a tapped highlight into a click-tracking event keyed by source type,
 * plus an Action routed through ActionRouter2. The helper methods are static, and the outer class
 * keeps no fields.
 */
package com.youku.social.dynamic.components.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.action.ActionRouter2;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.login.track.CommonParams;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PlayShareDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class HighLightTextViewHelper {
    /**
     * Builds the inline topic icon with a null payload and the topic bit drawable. Width, height
     * and right margin come from resource_size_25, resource_size_14 and resource_size_6, read in
     * pixels and truncated to int; sourceType keeps its topic default.
     */
    public static DrawableInset createDrawableInset() {
        DrawableInset drawableInset = new DrawableInset(null);
        drawableInset.drawableId = R.drawable.social_dynamic_feed_card_topic_bit_icon;
        drawableInset.w = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_25);
        drawableInset.h = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_14);
        drawableInset.marginL = 0;
        drawableInset.marginR = (int) DebugConfig.getContext().getResources().getDimension(R.dimen.resource_size_6);
        return drawableInset;
    }

    /**
     * A null highLightData is ignored, but componentItem must be non-null. The property is passed
     * on only when it is a FeedItemValue, otherwise null, which skips tracking but still opens the
     * action.
     */
    public static void onHighLightTapped(IService service, ComponentItem componentItem, HighLightData highLightData) {
        if (highLightData == null) return;
        FeedItemValue itemValue = (componentItem.getProperty() instanceof FeedItemValue) ? (FeedItemValue) componentItem.getProperty() : null;
        trackAndOpenAction(service, itemValue, highLightData);
    }

    /**
     * highLightData must be non-null. The scene follows sourceType: topic also records its id as
     * topicid, barrage and activity get their own scenes, and comment or any other type yields an
     * empty scene.
     */
    public static void trackAndOpenAction(IService service, FeedItemValue itemValue, HighLightData highLightData) {
        String scene;
        final HashMap<String, String> trackInfo = new HashMap<String, String>(1);
        if (HighLightData.SOURCE_TYPE_TOPIC == highLightData.sourceType) {
            trackInfo.put("topicid", highLightData.id);
            scene = "topic";
        } else if (HighLightData.SOURCE_TYPE_BARRAGE == highLightData.sourceType) {
            scene = "danmushare";
        } else if (HighLightData.SOURCE_TYPE_COMMENT == highLightData.sourceType) {
            scene = "";
        } else if (HighLightData.SOURCE_TYPE_ACTIVITY == highLightData.sourceType) {
            scene = "exercise";
        } else {
            scene = "";
        }

        // Tracking needs both a scene and an item; opening the action below does not depend on it.
        if (!TextUtils.isEmpty(scene) && itemValue != null) {
            CommonParams.trackClick(itemValue, scene, trackInfo);
        }

        // The action is picked from data by runtime type; because BaseHighLightData extends
        // TopicDTO, a highlight object stored as data takes the TopicDTO branch. Any other type,
        // or a null action, opens nothing.
        if (highLightData.data != null) {
            Action action = null;
            if (highLightData.data instanceof TopicDTO) {
                action = ((TopicDTO) highLightData.data).action;
            } else if (highLightData.data instanceof PlayShareDTO) {
                action = ((PlayShareDTO) highLightData.data).action;
            } else if (highLightData.data instanceof ActivityData) {
                action = ((ActivityData) highLightData.data).action;
            }

            if (action != null) {
                ActionRouter2.doAction(service, action);
            }
        }
    }

    /**
     * 使话题内容可点击
     */
    public static class HighLightData extends BaseHighLightData {
        public final static String INSERT_TYPE_START = "start";
        public final static String INSERT_TYPE_END = "end";
        public final static String MATCH_TYPE_CONTAINS = "contains";
        public final static String MATCH_TYPE_INSERT = "insert";
        public HighLightClickListener lightTextClickListener;
        /**
         * trackAndOpenAction compares this with the SOURCE_TYPE constants to pick the tracking
         * scene.
         */
        public int sourceType = SOURCE_TYPE_TOPIC;
        public final static int SOURCE_TYPE_TOPIC = 1;
        public final static int SOURCE_TYPE_COMMENT = 2;
        public final static int SOURCE_TYPE_BARRAGE = 3;
        public final static int SOURCE_TYPE_ACTIVITY = 4;
        public int formatIndex = 1;
        public String matchType = MATCH_TYPE_CONTAINS;
        public String insertType = INSERT_TYPE_START;
        public String highText;
        public int typeFace = 0;
        public int color = Color.parseColor("#00C9AF");
        public boolean enableUnderline = false;//是否需要下划线

        public HighLightData(Object data) {
            super(data);
        }

        public HighLightData(Object object, String highText) {
            super(object);
            this.highText = highText;
        }
    }

    public static class DrawableInset extends HighLightData {
        public String drawablePath;
        public int drawableId;
        public int w;
        public int h;
        public Drawable drawable;
        public int marginL;
        public int marginR;

        public DrawableInset(TopicDTO object) {
            super(object);
        }

        /**
         * This field hides HighLightData.lightTextClickListener; the setter below writes only this
         * one, so code that reads through a HighLightData reference sees the inherited field
         * instead.
         */
        public HighLightClickListener lightTextClickListener;

        public void setLightTextClickListener(HighLightClickListener lightTextClickListener) {
            this.lightTextClickListener = lightTextClickListener;
        }
    }

    /**
     * Extends TopicDTO, so every highlight object is also a TopicDTO; data holds the payload that
     * trackAndOpenAction inspects.
     */
    public static class BaseHighLightData extends TopicDTO {
        public Object data;

        public BaseHighLightData(Object data) {
            this.data = data;
        }
    }


    /**
     * onHighLightClick receives the data of a clicked span; onFallbackClick receives a type code,
     * which HighLightSpan passes as 0.
     */
    public interface HighLightClickListener {
        void onHighLightClick(HighLightData data);

        void onFallbackClick(int type);
    }

    public static final class HighLightSpan extends ClickableSpan {
        public HighLightClickListener clickListener;
        public HighLightData highLightData;

        public HighLightSpan(HighLightClickListener clickListener, HighLightData highLightData) {
            this.clickListener = clickListener;
            this.highLightData = highLightData;
        }

        /**
         * With no listener the click does nothing; without data the listener gets the fallback
         * call with type 0.
         */
        @Override
        public void onClick(View view) {
            if (clickListener == null) {
                return;
            }

            if (highLightData != null) {
                clickListener.onHighLightClick(highLightData);
            } else {
                clickListener.onFallbackClick(0);
            }

        }

        /**
         * The body is empty and does not call super, so ClickableSpan's default link color and
         * underline are not applied, and the text keeps the paint set by other spans.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
        }
    }

    public static final class HighLightRange {
        public int start;
        public int end;
        public HighLightClickListener clickListener;
        /** Lines shown while folded (0: no limit). */
        public int maxLines;
        /** 0: folded to maxLines, 1: expanded. */
        public int expandState;
        /** Listener of the text's highlights, used where clickListener is not set. */
        public HighLightClickListener listener;
    }

}
