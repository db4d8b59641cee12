package com.youku.arch.eastenegg.egg;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.egg.listeners.ApplyConfigListener;
import app.egg.listeners.ClearCacheListener;

import com.hihonor.youku.video.R;

/**
 * The easter-egg dialog of the short-video and discover feeds: feed architectures, preloading,
 * server environment and node keys, blur. Every control is stored as a string in the "shortvideo_egg"
 * preference file, which the feeds read back (SharedPrefsHelper.getEggString).
 */
public class ShortVideoDialog extends Dialog {

    /** Opened across processes, like every debug preference file. */
    public static int prefsMode = Context.MODE_MULTI_PROCESS;

    public String preferenceName = "shortvideo_egg";

    public CompoundButton feedPreloadSwitch;
    public CompoundButton turboSwitch;
    public CompoundButton feedTurboScrollBackSwitch;
    public CompoundButton feedPushPreloadSwitch;
    public CompoundButton feedPreloadUpsDataSwitch;
    public CompoundButton cleanPreloadDataSwitch;
    public CompoundButton picDisplaySwitch;
    public CompoundButton discoverPerformanceSwitch;
    public RadioGroup serverGrayGroup;
    public RadioGroup serverDebugGroup;
    public RadioGroup singleFeedNodeKeyGroup;
    public RadioGroup msCodeGroup;
    public CompoundButton dynamicHomeTestSwitch;
    public CompoundButton discoverMicroVideoTest2Switch;
    public CompoundButton followZalmeRexNodeKeySwitch;
    public CompoundButton hotspotZalmeRexNodeKeySwitch;
    public CompoundButton blurSwitch;
    public EditText blurRadiusInput;
    public EditText blurAlphaInput;
    public CompoundButton postVideoAlveNiaSwitch;
    public CompoundButton dynamicFeedsPreRenderSwitch;

    public ShortVideoDialog(Context context) {
        super(context);
    }

    public static String getConfig(Context context, String preferenceName, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(preferenceName, prefsMode).getString(key, defaultValue);
    }

    public static void putConfig(Context context, String preferenceName, String key, String value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(preferenceName, prefsMode).edit().putString(key, value).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egg_short_video_dialog);
        feedPreloadSwitch = (CompoundButton) findViewById(R.id.egg_sv_feed_preload);
        turboSwitch = (CompoundButton) findViewById(R.id.egg_sv_turbo);
        feedTurboScrollBackSwitch = (CompoundButton) findViewById(R.id.egg_sv_feed_turbo_scroll_back);
        feedPushPreloadSwitch = (CompoundButton) findViewById(R.id.egg_sv_feed_push_preload);
        feedPreloadUpsDataSwitch = (CompoundButton) findViewById(R.id.egg_sv_feed_preload_ups_data);
        cleanPreloadDataSwitch = (CompoundButton) findViewById(R.id.egg_sv_clean_preload_data);
        picDisplaySwitch = (CompoundButton) findViewById(R.id.egg_sv_pic_display);
        discoverPerformanceSwitch = (CompoundButton) findViewById(R.id.egg_sv_discover_performance);
        serverGrayGroup = (RadioGroup) findViewById(R.id.egg_sv_server_gray);
        serverDebugGroup = (RadioGroup) findViewById(R.id.egg_sv_server_debug);
        singleFeedNodeKeyGroup = (RadioGroup) findViewById(R.id.egg_sv_singlefeed_nodekey);
        msCodeGroup = (RadioGroup) findViewById(R.id.egg_sv_mscode);
        dynamicHomeTestSwitch = (CompoundButton) findViewById(R.id.egg_sv_dynamic_hometest);
        discoverMicroVideoTest2Switch = (CompoundButton) findViewById(R.id.egg_sv_discover_microvideotest2);
        followZalmeRexNodeKeySwitch = (CompoundButton) findViewById(R.id.egg_sv_follow_zalmerex_nodekey);
        hotspotZalmeRexNodeKeySwitch = (CompoundButton) findViewById(R.id.egg_sv_hotspot_zalmerex_nodekey);
        blurSwitch = (CompoundButton) findViewById(R.id.egg_sv_blur);
        blurRadiusInput = (EditText) findViewById(R.id.egg_sv_blur_radius);
        blurAlphaInput = (EditText) findViewById(R.id.egg_sv_blur_alpha);
        postVideoAlveNiaSwitch = (CompoundButton) findViewById(R.id.egg_sv_post_video_alvenia);
        dynamicFeedsPreRenderSwitch = (CompoundButton) findViewById(R.id.egg_sv_dynamic_feeds_pre_render);
        findViewById(R.id.egg_sv_apply).setOnClickListener(new ApplyConfigListener(this));
        findViewById(R.id.egg_sv_clear).setOnClickListener(new ClearCacheListener(this));
        refreshViews();
    }

    /** Shows the stored values in the controls; a key never stored leaves its control unset. */
    public void refreshViews() {
        if (feedPreloadSwitch == null) {
            return;
        }
        SharedPreferences prefs = getContext().getSharedPreferences(preferenceName, prefsMode);
        checkByValue((RadioGroup) findViewById(R.id.rg_egg_discover_arch), prefs.getString("discover_feed_arch", null),
                new String[]{"old", "one"}, new int[]{R.id.rb_discover_arch_feed2, R.id.rb_discover_arch_one_feed});
        checkByValue((RadioGroup) findViewById(R.id.rg_egg_kandian_arch), prefs.getString("kandian_feed_arch", null),
                new String[]{"old", "new", "one"},
                new int[]{R.id.rb_kandian_arch_feed2, R.id.rb_kandian_arch_new_feed, R.id.rb_kandian_arch_one_feed});
        checkByValue((RadioGroup) findViewById(R.id.rg_egg_shortvideo_preload), prefs.getString("feed_preload_method", null),
                new String[]{"old", "new"}, new int[]{R.id.rb_preload_old, R.id.rb_preload_new});
        feedPreloadSwitch.setChecked("1".equals(prefs.getString("enableFeedPreload", null)));
        turboSwitch.setChecked("1".equals(prefs.getString("enableTurbo", null)));
        feedTurboScrollBackSwitch.setChecked("1".equals(prefs.getString("enableFeedTurboScrollBack", null)));
        feedPushPreloadSwitch.setChecked("1".equals(prefs.getString("enableFeedPushPreload", null)));
        feedPreloadUpsDataSwitch.setChecked("1".equals(prefs.getString("enableFeedPreloadUpsData", null)));
        cleanPreloadDataSwitch.setChecked("1".equals(prefs.getString("enableCleanPreloadData", null)));
        picDisplaySwitch.setChecked("1".equals(prefs.getString("enablePicDisplay", null)));
        discoverPerformanceSwitch.setChecked("1".equals(prefs.getString("enableDiscoverPerformance", null)));
        checkByValue(serverGrayGroup, prefs.getString("shortvideo_server_config_gray", null),
                new String[]{"0", "1"}, new int[]{R.id.rb_server_gray0, R.id.rb_server_gray1});
        checkByValue(serverDebugGroup, prefs.getString("shortvideo_server_config_debug", null),
                new String[]{"0", "1"}, new int[]{R.id.rb_server_debug0, R.id.rb_server_debug1});
        checkByValue(singleFeedNodeKeyGroup, prefs.getString("shortvideo_server_config_sv_singlefeed_nodekey", null),
                new String[]{"DISCOVER_MICROVIDEOSINGLEFEED", "DISCOVER_MICROVIDEOSINGLEFEEDTEST"},
                new int[]{R.id.rb_server_sv_singlefeed_nodekey_online, R.id.rb_server_sv_singlefeed_nodekey_dev});
        checkByValue(msCodeGroup, prefs.getString("shortvideo_server_config_mscode", null),
                new String[]{"2019071900", "2020021600"},
                new int[]{R.id.rb_server_mscode_online, R.id.rb_server_mscode_dev});
        String discoverNodeKey = prefs.getString("shortvideo_server_config_discover_zalmerex_nodekey", "");
        dynamicHomeTestSwitch.setChecked("DYNAMIC_HOMETEST".equals(discoverNodeKey));
        discoverMicroVideoTest2Switch.setChecked("DISCOVER_MICROVIDEOTEST2".equals(discoverNodeKey));
        followZalmeRexNodeKeySwitch.setChecked(
                "DYNAMIC0908TEST".equals(prefs.getString("shortvideo_server_config_discover_follow_zalmerex_nodekey", "")));
        hotspotZalmeRexNodeKeySwitch.setChecked(
                "HOMEPAGE_REDIANTEST".equals(prefs.getString("shortvideo_server_config_home_hotspot_zalmerex_nodekey", "")));
        blurSwitch.setChecked("1".equals(prefs.getString("enableShortVideoBlurConfig", null)));
        blurRadiusInput.setText(prefs.getString("shortvideo_blur_radius_config", ""));
        blurAlphaInput.setText(prefs.getString("shortvideo_blur_alpha_config", ""));
        postVideoAlveNiaSwitch.setChecked("1".equals(prefs.getString("enablePostVideoAlveNia", null)));
        dynamicFeedsPreRenderSwitch.setChecked("1".equals(prefs.getString("enable_dynamic_feeds_pre_render", null)));
    }

    /** Checks the button whose value equals the stored one; no match clears the group. */
    private static void checkByValue(RadioGroup group, String value, String[] values, int[] ids) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                group.check(ids[i]);
                return;
            }
        }
        group.clearCheck();
    }
}
