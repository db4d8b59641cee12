/*
 * Connects the danmaku settings panel to the danmaku engine. The constructor wraps the given
 * defaults in a DanmakuConfigHolder, registers settingListener with it, and registers the
 * presenter on the session event bus. Single edits arrive through onFloatSettingChanged and
 * onBooleanSettingChanged. Whole maps reported by the holder arrive through the listener. Both
 * paths store the value and push it into the DanmakuContext, DanmakuUtils and the shared
 * DanmakuSettings.SettingsHolder.instance. Every display-area change ends in updateDisplayArea,
 * which clamps the percentage and lays out the danmaku view again. Other methods send click and
 * custom events to UtTracker, and the bus subscribers answer banned-word queries, keep vote panel
 * data and close the banned-words dialog.
 */
package danmaku.settings.panel;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.settings.model.DanmakuAreaConfig;
import ad.track.UtTracker;
import app.danmaku.util.ListUtils;
import app.danmaku.view.DanmakuView2;
import app.core.service.ServiceLocator;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

import danmu.animation.AnimationStartRunnable;
import danmu.settings.listener.BannedWordRefreshRunnable;
import danmu.settings.listener.SettingsRefreshRunnable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DanmuSettingPresenter implements DanmuPresenter {

    /**
     * Used for resources, display metrics and orientation, and passed to the layout and height
     * helpers.
     */
    public final Context context;
    /**
     * Parent layout whose height feeds the line-count and display-area calculations.
     */
    public final ViewGroup container;

    /**
     * Session that supplies the event bus, video tag, simplest-mode flag and the visible,
     * interactive and hidden flags used in layout.
     */
    public final DanmakuSession playerConfig;
    public final DanmakuView2 playerHost;
    public final DanmakuContext danmakuContext;
    /**
     * Created lazily by createSettingsView and null until then, so the listener callbacks check it
     * before refreshing.
     */
    public DanmuSettingsView settingsView;

    /**
     * Owner of the current values in settings (display floats, filter booleans and banned words)
     * and of their persistence.
     */
    public final DanmakuConfigHolder settingsModel;

    @SuppressWarnings("unused")
    public JSONObject votePanelData;

    /**
     * Display density used to turn the security-area height from dp into pixels.
     */
    public final float density;

    /**
     * Last applied values, kept in step by onFloatSettingChanged and by the listener's
     * updateFloatSettings.
     */
    public float danmuSpeed = 0.0f;
    public float textScale = 1.0f;
    public float alpha = 0.85f;
    public float grade = 2;

    /**
     * Passed as the mode argument to both layout paths in updateDisplayArea; this class never
     * changes it from -1.
     */
    public int displayMode = -1;
    public int pendingMode = -1;

    public DanmuSettingPresenter(
        Context context,
        DanmakuContext danmakuConfig,
        DanmakuSession sessionContext,
        DanmuDefaultSettings getBooleanSetting,
        ViewGroup viewContainer,
        DanmakuView2 danmakuView) {
        this.context = context;
        danmakuContext = danmakuConfig;
        playerConfig = sessionContext;
        container = viewContainer;
        playerHost = danmakuView;

        // The holder starts from the caller's defaults object and keeps its own settings model for
        // this session.
        this.settingsModel = new DanmakuConfigHolder(context, sessionContext, getBooleanSetting);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;

        // settingListener is a field initializer, so it already exists when the constructor body
        // runs. Registering it routes later holder updates into the engine.
        settingsModel.addSettingsListener(settingListener);

        // Registration is what lets the @DanmakuSubscribe methods below receive bus events.
        sessionContext.eventBus.register(this);
    }

    /**
     * Returns the danmaku_display_area value truncated to int, for example 62.7 gives 62. It
     * returns 0 when the holder is null, the display map is empty or the key is absent.
     */
    public final int getDisplayArea() {
        if (this.settingsModel == null) {
            return 0;
        }
        Map<String, Float> displayConfig = this.settingsModel.settings.displayConfig;
        if (displayConfig == null || displayConfig.size() == 0) {
            return 0;
        }
        return (int)
            (this.settingsModel.settings.displayConfig.containsKey("danmaku_display_area")
                ? this.settingsModel.settings.displayConfig.get("danmaku_display_area")
                : 0.0f);
    }

    /**
     * Builds the settings view once and returns the same instance on later calls, with the
     * requested style applied each time.
     */
    public View createSettingsView(final boolean simpleMode) {
        if (this.settingsView == null) {
            this.settingsView = new DanmuSettingsView(this.context);
            this.settingsView.setPresenter(this);
        }
        // Only a view already on screen is refreshed. Display controls update directly, while the
        // filter toggles and banned words are posted to the main looper.
        if (this.settingsView != null && this.settingsView.getVisibility() == View.VISIBLE) {
            this.settingsView.refreshDisplayViews(settingsModel.settings.displayConfig);
            new Handler(Looper.getMainLooper()).post(
                    new SettingsRefreshRunnable(this.settingsView, settingsModel.settings.filterConfig));
            new Handler(Looper.getMainLooper()).post(
                    new BannedWordRefreshRunnable(this.settingsView, settingsModel.settings.bannedWordList));
        }
        this.settingsView.setStyle(simpleMode);
        return this.settingsView;
    }

    /**
     * Computes how many danmaku lines fit, stores the result in the shared
     * SettingsHolder.instance.lineCount, and returns it with the 行 suffix.
     */
    public String getLineCountText() {
        try {
            int displayArea = getDisplayArea();
            boolean hasTopmenu = false;
            boolean switchOn = false;
            if (playerConfig != null) {
                hasTopmenu = ListUtils.hasContent(playerConfig.getVideoTag());
                switchOn = playerConfig.interactive;
            }
            // Available height depends on whether the session has video tags and whether it is
            // interactive. Both stay false when there is no session.
            int touhei = DanmakuUtils.computeDisplayHeight(
                this.context,
                this.container,
                0,
                hasTopmenu,
                switchOn);
            // The top and bottom margins are summed and subtracted inside computeMaxLineCount
            // together with the security-area pixels.
            float marginhei = DanmakuSettings.SettingsHolder.instance.getTopMargin() + DanmakuSettings.SettingsHolder.instance.getBottomMargin();
            DanmakuSettings.SettingsHolder.instance.lineCount = DanmakuUtils.computeMaxLineCount(touhei, displayArea, getSecurityAreaPixels(), marginhei, playerConfig.visible);
            if (DanmakuLog.debugEnabled) {
                int lineCount = DanmakuSettings.SettingsHolder.instance.lineCount;
            }

            if (DanmakuLog.debugEnabled) {
                int lineCount = DanmakuSettings.SettingsHolder.instance.lineCount;
            }

            // A computed count of zero is shown as 1行 so the label never reads zero lines.
            if (DanmakuSettings.SettingsHolder.instance.lineCount == 0) {
                return "1行";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception was caught above, this formats whatever line count was stored before.
        return MiscUtils.appendWithSuffix(new StringBuilder(), DanmakuSettings.SettingsHolder.instance.lineCount, "行");
    }

    /**
     * Returns the pixel height reserved as a security area, or 0 when the danmaku_security_area
     * setting truncates to 0. For example, 0.9 becomes 0 and disables the area.
     */
    public final int getSecurityAreaPixels() {
        int secutityAreaPixels = 0;
        try {
            // Landscape is assumed when there is no context, which selects the 80 dp default.
            int orientation = Configuration.ORIENTATION_LANDSCAPE;
            if (this.context != null) {
                orientation = this.context.getResources().getConfiguration().orientation;
            }
            // Defaults are 50 dp in portrait and 80 dp in any other orientation. A configured
            // areaConfig with sizes replaces them. For example, portrait at density 3 with the
            // setting on gives 150 px.
            int securityAreaHeightDp = orientation == Configuration.ORIENTATION_PORTRAIT ? 50 : 80;
            DanmakuAreaConfig areaConfig = DanmakuSettings.SettingsHolder.instance.areaConfig;
            if (areaConfig != null && areaConfig.sizes != null) {
                securityAreaHeightDp = orientation == Configuration.ORIENTATION_PORTRAIT ? areaConfig.sizes.portrait : areaConfig.sizes.landscape;
            }
            secutityAreaPixels = (int) ((int) settingsModel.getFloatSetting("danmaku_security_area") == 0 ? 0 : density * securityAreaHeightDp);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is 80 dp in pixels, whatever the setting, for example 240
            // at density 3.
            secutityAreaPixels = (int) (density * 80);
        }
        return secutityAreaPixels;
    }

    /**
     * Handles one float edit from the panel. The value is stored in the holder before the tag is
     * applied, so later reads of the same key inside the branches already see the new value.
     */
    public void onFloatSettingChanged(String tag, float value) {
        boolean simple = this.playerConfig.isSimplestMode();
        settingsModel.setFloatSetting(tag, value);
        // A grade change sets the line limit even in simplest mode.
        if ("danmaku_grade".equals(tag)) {
            DanmakuUtils.setDanmakuLineLimit(playerConfig, danmakuContext, value);
        } else if ("danmaku_alpha".equals(tag)) {
            this.alpha = value;
            // In simplest mode, alpha and speed are cached and stored but not pushed to the
            // engine.
            if (!simple) {
                DanmakuUtils.setDanmakuAlpha(playerConfig, this.alpha);
            }
        } else if ("danmaku_speed".equals(tag)) {
            this.danmuSpeed = value;
            if (!simple) {
                // The danmaku_speed value goes to SettingsHolder.speed and to setDanmakuScale, as
                // the code pairs them.
                DanmakuSettings.SettingsHolder.instance.speed = this.danmuSpeed;
                DanmakuUtils.setDanmakuScale(danmakuContext, this.danmuSpeed);
            }
        } else if ("danmaku_text_scale".equals(tag)) {
            this.textScale = value;
            DanmakuSettings.SettingsHolder.instance.textScale = this.textScale;
            float size = settingsModel.getFloatSetting("danmaku_display_area");
            // A positive display area is laid out again after a text-scale change. A stored area
            // of 0 or less skips the relayout.
            if (size > 0.0f) {
                updateDisplayArea(size, true);
            }
            if (danmakuContext.danmakuMode == 2) {
                DanmakuUtils.setDanmakuSpeed(danmakuContext, value);
            } else {
                // Outside danmakuMode 2 the value is scaled down by 0.8, for example 1.25 becomes
                // 1.0.
                DanmakuUtils.setDanmakuSpeed(danmakuContext, value * 0.8f);
            }
        } else if ("danmaku_security_area".equals(tag)) {
            // The security area changes the pixel offset used by layout, so the current display
            // area (truncated to int) is laid out again with the new offset.
            updateDisplayArea((int) settingsModel.getFloatSetting("danmaku_display_area"), true);
        } else if ("danmaku_display_area".equals(tag)) {
            // The raw value is passed on. updateDisplayArea clamps it to 10–100.
            updateDisplayArea(value, true);
        }
    }

    /**
     * Applies one boolean edit to the engine, sends any click report, then stores and persists the
     * flag.
     */
    public void onBooleanSettingChanged(String key, boolean value) {
        boolean debug = DanmakuLog.debugEnabled;

        if ("danmaku_top".equals(key)) {
            // true hides both fixed-position kinds through setFTDanmakuVisibility and
            // setFBDanmakuVisibility, so the flag means hide.
            danmakuContext.setFTDanmakuVisibility(!value);
            danmakuContext.setFBDanmakuVisibility(!value);

        } else if ("danmaku_color".equals(key)) {
            if (value) {
                // true sets the whitelist to -1 and reports danmucolorclose. false calls the
                // no-argument form and reports danmucoloropen.
                danmakuContext.setColorValueWhiteList(-1);
                reportControlClick("danmucolorclose");
            } else {
                danmakuContext.setColorValueWhiteList();
                reportControlClick("danmucoloropen");
            }

        } else if ("danmaku_bw_state".equals(key)) {
            if (value) {
                // When the banned-word switch is on, the holder's stored list becomes the filter.
                // When it is off, null is passed to clear it.
                DanmakuUtils.updateBannedWordsFilter(danmakuContext, settingsModel.settings.bannedWordList, playerConfig.visible);
            } else {
                DanmakuUtils.updateBannedWordsFilter(danmakuContext, null, playerConfig.visible);
            }

        } else if ("danmaku_theme_state".equals(key)) {
            // The theme flag is only reported here and does not reach the danmaku context.
            reportControlClick(value ? "danmuthemeclose" : "danmuthemeopen");

        } else if ("danmaku_magic_state".equals(key)) {
            // true hides special danmaku and reports the animation close event.
            danmakuContext.setSpecialDanmakuVisibility(!value);
            reportControlClick(value ? "danmuanimationclose" : "danmuanimationopen");
        } else if ("barrage_contour".equals(key)) {
            if (playerConfig != null && playerConfig.eventBus != null) {
                // The contour switch is only announced on the bus, and only when both the session
                // and its bus exist.
                playerConfig.eventBus.post(new DanmakuEvent("danmakubus://setting/contourSwitch/update"));
            }
        }

        // store the new value and persist it
        DanmakuConfigHolder holder = this.settingsModel;
        // Locking the holder keeps the in-memory update and the preference write together for
        // other code that locks the same holder.
        synchronized (holder) {
            // setFilterValue ignores keys absent from filterConfig, but the preference write below
            // still stores any non-empty key.
            holder.settings.setFilterValue(key, value);
            if (!TextUtils.isEmpty(key)) {
                DanmakuPrefs.getPreferences(holder.context).edit().putBoolean(key, value).apply();
            }
        }
    }

    /**
     * Sends a danmugrading control click with video, program, user and spm parameters.
     */
    public void reportGradingClick(String key, float value) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", playerConfig.getUploadTitle());
        params.put("aid", playerConfig.getProgramName());
        params.put("uid", DanmakuUtils.getCurrentUserId());
        params.put("spm", ListUtils.getLandscapeSpm(playerConfig, "danmugrading"));

        // For the contour key, spm is replaced and switchTo carries the value as an int, for
        // example 1.0 becomes "1".
        if ("barrage_contour".equals(key)) {
            params.put("spm", ListUtils.getLandscapeSpm(playerConfig, "danmufacehidesetting"));
            params.put("switchTo", String.valueOf((int) value));
        }

        ServiceLocator.get(UtTracker.class).utControlClick(
                ListUtils.getPageName(playerConfig),
                "danmugrading",
                params);
    }

    /**
     * Sends custom event 2201 named pageName_danmugrade with the same base parameters.
     */
    public void reportGradeEvent(String tag, float value) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", playerConfig.getUploadTitle());
        params.put("aid", playerConfig.getProgramName());
        params.put("uid", DanmakuUtils.getCurrentUserId());
        params.put("spm", ListUtils.getLandscapeSpm(playerConfig, "danmugrade"));

        if ("danmaku_grade".equals(tag)) {
            params.put("grade", Integer.toString((int) value));
            // For a grade change, switch reports whether the host view has barrage enabled ("1")
            // or not ("0").
            params.put("switch", this.playerHost.isBarrageEnabled() ? "1" : "0");
        } else if ("barrage_contour".equals(tag)) {
            params.put("spm", ListUtils.getLandscapeSpm(playerConfig, "danmufacehidesetting"));
            params.put("switchTo", String.valueOf((int) value));
        }

        String pageName = ListUtils.getPageName(playerConfig);
        ServiceLocator.get(UtTracker.class).utCustomEvent(pageName, 2201,
                pageName + "_" + "danmugrade", "", "", params);
    }

    /**
     * Receives whole settings maps from the holder and applies them to the engine the same way
     * single edits are applied.
     */
    public DanmakuConfigHolder.SettingsListener settingListener = new DanmakuConfigHolder.SettingsListener() {

        @Override
        public void updateFloatSettings(final Map<String, Float> displaySettings) {
            // Each Float or Boolean read below is unboxed, so every key used must be present in
            // the map or the callback throws.
            boolean simple = playerConfig.isSimplestMode();

            // the first. 速度
            danmuSpeed = displaySettings.get("danmaku_speed");
            if (!simple) {
                DanmakuUtils.setDanmakuScale(danmakuContext, danmuSpeed);
                // A speed of 0 is still passed to setDanmakuScale, but SettingsHolder.speed falls
                // back to 1.0 so the shared value is never zero.
                if (danmuSpeed != 0.0f) {
                    DanmakuSettings.SettingsHolder.instance.speed = danmuSpeed;
                } else {
                    DanmakuSettings.SettingsHolder.instance.speed = 1.0f;
                }
            }
            // the second. 密度
            grade = displaySettings.get("danmaku_grade");
            // Grade and text scale apply in simplest mode too; only speed and alpha are skipped
            // there.
            DanmakuUtils.setDanmakuLineLimit(playerConfig, danmakuContext, grade);
            // the third. 不透明
            alpha = displaySettings.get("danmaku_alpha");
            if (!simple) {
                DanmakuUtils.setDanmakuAlpha(playerConfig, alpha);
            }
            // the fourth. 大小
            textScale = displaySettings.get("danmaku_text_scale");
            DanmakuSettings.SettingsHolder.instance.textScale = textScale;
            if (danmakuContext.danmakuMode == 2) {
                DanmakuUtils.setDanmakuSpeed(danmakuContext, textScale);
            } else {
                // Same 0.8 reduction as in onFloatSettingChanged outside danmakuMode 2.
                DanmakuUtils.setDanmakuSpeed(danmakuContext, textScale * 0.8f);
            }
            // the fifth. 展示区域
            float displayArea = displaySettings.get("danmaku_display_area");
            // The display area is always laid out through the posted animation path, even when
            // unchanged.
            DanmuSettingPresenter.this.updateDisplayArea(displayArea, true);

            if (DanmakuLog.debugEnabled) {
                float speed = danmuSpeed;
            }

            if (settingsView != null) {

                // Unlike the boolean and banned-word refreshes, this one calls the view directly
                // instead of posting it.
                settingsView.refreshDisplayViews(displaySettings);

            }
        }

        @Override
        public void updateBannedWordList(List<String> bannedWords) {

            DanmuSettingValue settings = settingsModel.settings;
            // A missing danmaku_bw_state counts as off.
            boolean state = settings.filterConfig.containsKey("danmaku_bw_state")
                ? settings.filterConfig.get("danmaku_bw_state") : false;
            // With the switch off, null replaces the incoming list, so both the filter and the
            // view are cleared rather than given the words.
            List<String> words = state ? bannedWords : null;

            if (DanmakuLog.debugEnabled) {
                String msg = "updateBannedWordList: state=" + state + ",banned word list=" + words;
            }

            DanmakuUtils.updateBannedWordsFilter(danmakuContext, words, playerConfig.visible);
            if (DanmuSettingPresenter.this.settingsView != null) {
                new Handler(Looper.getMainLooper()).post(
                        new BannedWordRefreshRunnable(
                                DanmuSettingPresenter.this.settingsView,
                                words
                        ));
            }
        }

        @Override
        public void updateBooleanSettings(final Map<String, Boolean> filterSettings) {

            // Only the top, color and magic flags reach the engine here, and no click reports are
            // sent.
            boolean colorState = filterSettings.get("danmaku_color");

            danmakuContext.setFTDanmakuVisibility(!filterSettings.get("danmaku_top"));
            danmakuContext.setFBDanmakuVisibility(!filterSettings.get("danmaku_top"));

            if (colorState) {
                // Same whitelist mapping as onBooleanSettingChanged: true gives -1, false gives
                // the no-argument form.
                danmakuContext.setColorValueWhiteList(-1);
            } else {
                danmakuContext.setColorValueWhiteList();
            }

            boolean animState = filterSettings.get("danmaku_magic_state");
            danmakuContext.setSpecialDanmakuVisibility(!animState);

            if (DanmuSettingPresenter.this.settingsView != null) {
                new Handler(Looper.getMainLooper()).post(
                        new SettingsRefreshRunnable(
                                DanmuSettingPresenter.this.settingsView,
                                filterSettings
                        )
                );
            }
        }
    };

    /**
     * 更新展示区域
     */
    public final void updateDisplayArea(final float displayArea, boolean immediately) {
        // The security offset and the session flags are collected once and shared by both layout
        // paths. Without a session, all three flags stay false.
        int securityAreaPixels = getSecurityAreaPixels();
        boolean hasTopmenu = false;
        boolean needSafeGuide = false;
        boolean fakeTop = false;
        if (this.playerConfig != null) {
            hasTopmenu = ListUtils.hasContent(this.playerConfig.getVideoTag());
            needSafeGuide = this.playerConfig.interactive;
            fakeTop = this.playerConfig.hidden;
        }

        // immediately posts an AnimationStartRunnable to the main looper; otherwise the layout
        // runs at once on the calling thread. Every caller in this class passes true.
        if (immediately) {
            new Handler(Looper.getMainLooper()).post(new AnimationStartRunnable(
                this.context,
                this.container,
                (View) this.playerHost,
                this.displayMode,
                Math.max(Math.min(Math.round(displayArea), 100), 10),
                securityAreaPixels,
                hasTopmenu,
                needSafeGuide,
                fakeTop,
                this.playerConfig.visible
            ));
        } else {
            DanmakuUtils.updateDanmakuViewLayout(
                this.context,
                this.container,
                (View) this.playerHost,
                this.displayMode,
                Math.max(Math.min(Math.round(displayArea), 100), 10),
                securityAreaPixels,
                hasTopmenu,
                needSafeGuide,
                fakeTop,
                this.playerConfig.visible
            );
        }
    }

    /**
     * The key serves as both the spm suffix and the control name of the click.
     */
    public final void reportControlClick(String key) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", playerConfig.getUploadTitle());
        params.put("aid", playerConfig.getProgramName());
        params.put("uid", DanmakuUtils.getCurrentUserId());
        params.put("spm", ListUtils.getLandscapeSpm(playerConfig, key));
        ServiceLocator.get(UtTracker.class).utControlClick(
                ListUtils.getPageName(playerConfig),
                key,
                params);
    }

    // 来自于bus的事件。

    /**
     * 当接收到获取banned word列表时
     */
    @DanmakuSubscribe(
        eventType = "danmakubus://danmaku_global/get_banned_words",
        threadMode = DanmakuEventThreadMode.POST)
    public void onGetBannedWords(DanmakuEvent event) {
        // Without a holder the reply is an empty list. Otherwise the reply is the holder's current
        // bannedWordList.
        if (this.settingsModel == null) {
            playerConfig.eventBus.response(event, Collections.emptyList());
            return;
        }
        List<String> bws = this.settingsModel.settings.bannedWordList;
        playerConfig.eventBus.response(event, bws);
    }

    @DanmakuSubscribe(
        eventType = "danmakubus://interact_panel/get_panel_data",
        threadMode = DanmakuEventThreadMode.MAIN)
    public void onGetVotePanelData(DanmakuEvent event) {
        // Payloads that are not a JSONObject are ignored and the previous data is kept.
        Object dataObj = event.mData;
        if (dataObj instanceof JSONObject) {
            this.votePanelData = (JSONObject) dataObj;
        }
    }

    @DanmakuSubscribe(
        eventType = "danmakubus://display/multiscreen_mode_changed",
        threadMode = DanmakuEventThreadMode.MAIN)
    public void onMultiScreenModeChanged(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        // The payload is cast to Boolean and unboxed, so it must be a non-null Boolean.
        boolean isOpenedMultiScreen = (Boolean) event.mData;
        // Only opening multi-screen mode matters: a banned-words dialog that is showing is
        // dismissed. Closing it does nothing.
        if (isOpenedMultiScreen) {
            if (this.settingsView != null) {
                Dialog dd = this.settingsView.bannedWordsDialog;
                if (dd != null && dd.isShowing()) {
                    this.settingsView.bannedWordsDialog.dismiss();
                }
            }
        }
    }
}
