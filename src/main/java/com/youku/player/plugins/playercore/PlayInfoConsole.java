/*
 * Overlay view that shows playback debug information as white text in the top-left corner. A
 * listener on the player's event tracker captures a few values when an onePlay begin event
 * arrives. refreshInfo merges these with codec, quality, stream and audio details from the current
 * session into a CusMap, whose text form is posted to the TextView. The listener is added in the
 * constructor, added again on attach if missing, and removed on detach.
 */
package com.youku.player.plugins.playercore;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.format.PlanetUtils;
import app.media.monitor.EventTracker2;
import app.monitor.MonitorEvent;
import app.login.monitor.MonitorListener;
import app.params.PlayTrackerImpl;
import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;
import app.player.playinfo.PlaySession;
import app.stream.MediaStream;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.axp.item.Quality;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 播放数据看板
 */
public class PlayInfoConsole extends FrameLayout {
    /**
     * Must be a PlayerService whose event tracker is an EventTracker2, because every use casts it
     * to those types.
     */
    public final PlayInfoTarget player;
    public final TextView infoView;
    /**
     * Null until the first begin event; the listener replaces it with a fresh map rather than
     * editing it, so refreshInfo copies a complete set.
     */
    public Map<String, String> extraInfo; // 额外的播放信息

    public final MonitorListener playListener = new MonitorListener() {
        @Override
        public void onEvent(MonitorEvent event, String eventName, MonitorData data) {
            // Only onePlay begin events refresh the data; the event is cast to PlayTrackerImpl to
            // read fsErrorCode from its session source.
            if ("onePlay".equals(eventName) && "begin".equals(data.getExtra("playType"))) {
                Map<String, String> map = new LinkedHashMap<>();
                map.put("fs error code", ((PlayTrackerImpl) event).sessionSource.getString("fsErrorCode", null));
                map.put("is from cache", data.getExtra("isPlayFromCache"));
                map.put("use min set", data.getExtra("useMinSet"));
                map.put("decoding type", data.getExtra("decodingType"));
                extraInfo = map;
            }
        }
    };

    public PlayInfoConsole(Context context, PlayInfoTarget player) {
        super(context);
        this.player = player;
        ((EventTracker2) ((PlayerService) player).getEventTracker()).listeners.add(playListener);
        setContentDescription("播放数据看板");
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        infoView = new TextView(context);
        infoView.setTextColor(0xFFFFFFFF);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // -2 is WRAP_CONTENT for width and height, with the text pinned to the top and 10dp left
        // and top margins.
        FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP);
        lpParams.leftMargin = PlanetUtils.dpToPx(context, 10);
        lpParams.topMargin = PlanetUtils.dpToPx(context, 10);
        addView(infoView, lpParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The contains check keeps the constructor's registration from being doubled on the first
        // attach; after a detach it adds the listener back.
        if (!((EventTracker2) ((PlayerService) player).getEventTracker()).listeners.contains(playListener)) {
            ((EventTracker2) ((PlayerService) player).getEventTracker()).listeners.add(playListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ((EventTracker2) ((PlayerService) player).getEventTracker()).listeners.remove(playListener);
        super.onDetachedFromWindow();
    }

    public void setPlayerContext(PlayerContext context) {
    }

    /**
     * 刷新播放信息
     */
    public void refreshInfo() {
        // With no current item or stream the method returns without touching the text, so the last
        // shown text stays.
        PlaySession session = ((PlayerService) player).currentPlayItem;
        if (session == null) {
            return;
        }
        MediaStream ms = session.mediaSource;
        if (ms == null) {
            return;
        }
        // CusMap drops null or empty values, so session params that are absent leave no line.
        CusMap map = new CusMap();
        if (extraInfo != null) {
            map.putAll(extraInfo);
        }
        if (ms.getCodec() != null) {
            map.put("codec", ms.getCodec().getValue() + "");
        }
        // 根据画质展示不同信息
        if (ms.getQuality() == Quality.AUTO) {
            map.put("curStreamType", session.getParam("curStreamType", null)); // 当前画质
            map.put("abrStreamTypeList", session.getParam("abrStreamTypeList", null)); //支持画质列表
        } else {
            map.put("streamType", ms.getLabel());
        }
        // Appending "" turns a null quality or format into the text "null", which is not empty and
        // so still shows.
        map.put("quality", ms.getQuality() + "");
        map.put("fileFormat", ms.getFormat() + "");
        map.put("fastUrlType", session.getParam("fastUrlType", null));
        map.put("preloadInfo", session.getParam("preloadInfo", null));
        map.put("cmafVersion", session.getParam("cmafVersion", null));
        map.put("reqAudioType", session.getParam("reqAudioType", null));
        map.put("curAudioType", session.getParam("curAudioType", null)); // 当前播放的音轨
        map.put("audioTypeList", session.getParam("audioTypeList", null)); // audioTypeList 可用轨道列表

        //刷新信息
        String text = map.toString();
        infoView.post(new Runnable() {
            @Override
            public void run() {
                infoView.setText(text);
            }
        });
    }

    /**
     * Insertion-ordered map with a private constructor, so only the enclosing class creates it.
     */
    public static final class CusMap extends LinkedHashMap<String, String> {
        private CusMap() {
        }

        /**
         * An empty or null value removes the key and returns its old value; for example
         * put("codec", "") after put("codec", "h265") deletes the entry and returns "h265".
         */
        @Override
        public String put(String key, String value) {
            synchronized (this) {
                if (TextUtils.isEmpty(value)) {
                    return remove(key);
                } else {
                    return super.put(key, value);
                }
            }
        }

        @Override
        public String toString() {
            synchronized (this) {
                // Builds one "key=value" line per entry in insertion order with lower-cased
                // values, so extraInfo entries come first; {"fileFormat": "MP4"} gives
                // "fileFormat=mp4\n".
                StringBuffer res = new StringBuffer();
                Set<Map.Entry<String, String>> entrySet = entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    res.append(entry.getKey()).append("=").append(value.toLowerCase()).append("\n");
                }
                return res.toString();
            }
        }
    }
}
