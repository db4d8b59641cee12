/*
 * Plugin that also reports tracking events. Its constants are control keys that callers pass to
 * onUtEvent, and UtPluginDefault maps them to control names and spm values.
 */
package com.youku.planet.input.plugin;

import app.base.input.plugin.InputConfig;

import java.util.Map;

public interface UtPlugin extends Plugin, app.common.planet.input.QualityAdapter {
    /**
     * 评论话题Bean的 逻辑标识
     */
    public static final String NEWCOMMENT_TOPIC = "newcomment_topic";
    public static final String QUICK_WORD_EMOJI = "reply_emoji";
    public static final String QUICK_WORD_WORD_CLICK = "reply_words_clk";

    @Override
    void onCreate();

    @Override
    void onDestory();

    @Override
    void onPause();

    @Override
    void onResume();

    @Override
    void onStart();

    @Override
    void onStop();

    /**
     * In UtPluginDefault, a utAction of "click" marks a click and anything else a non-click
     * report. The map carries extra report parameters.
     */
    void onUtEvent(String utAction, String param, Map<String, String> map);

    @Override
    void reset();

    @Override
    void setConfig(InputConfig config);

    @Override
    void updateData(Map<String, Object> params);

    @Override
    void updateStyle();
}
