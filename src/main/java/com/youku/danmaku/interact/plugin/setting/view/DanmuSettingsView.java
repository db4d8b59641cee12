/*
 * Builds and drives a settings panel for scrolling overlay comments: seekbars for grade, opacity,
 * display area, speed and text scale, filter toggles, a banned-word list, and two sub-screens for
 * the visible comment list and the rules page. Values come in through refreshDisplayViews as
 * floats keyed by setting names, are turned into seekbar progress, and are cached in
 * displayValues. User edits go back out through the presenter's onFloatSettingChanged and
 * onBooleanSettingChanged. displayValues, filterStates, blackWhiteState, magicEnabled and
 * themeEnabled are the shared state that reset and refreshResetState read and write. setPresenter
 * should run before the panel is used, since most handlers cast and dereference the presenter.
 * When the panel goes GONE it sends one tracking summary, unless a portrait switch or a HOME, BACK
 * or POWER key cleared reportEnabled first.
 */
package com.youku.danmaku.interact.plugin.setting.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.prefs.DanmakuPrefs;
import app.danmaku.util.ListUtils;
import app.danmaku.login.LoginService2;
import app.danmaku.settings.DanmakuSettings;
import ad.track.UtTracker;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.model.DanmakuIterator;
import app.danmaku.log.DanmakuLog;
import app.danmaku.view.DanmakuView2;
import danmaku.settings.panel.DanmuPresenter;
import danmaku.settings.panel.DanmuSettingPresenter;
import danmu.banned.adapter.BannedWordAdapter;
import danmu.settings.listener.AlphaSeekbarListener;
import danmu.settings.listener.BannedWordAddCallback;
import app.main.danmaku.interact.plugin.setting.listener.BarrageListStatusCallback;
import danmu.settings.listener.ContourToggleListener;
import danmu.settings.listener.ConventionViewListener;
import danmu.settings.listener.DisplayAreaSeekbarListener;
import danmu.settings.listener.GradeSeekbarListener;
import app.main.danmaku.interact.plugin.setting.listener.ListTouchListener;
import danmu.settings.listener.ScrollToBottomRunnable;
import danmu.settings.listener.ScrollWatcher;
import app.main.danmaku.interact.plugin.setting.listener.SpeedSeekbarListener;
import app.main.danmaku.interact.plugin.setting.listener.TextScaleSeekbarListener;
import app.main.danmaku.ui.accessibility.CheckedAccessibilityDelegate;
import app.unic.util.CollectionUtils;
import app.core.service.ServiceLocator;
import com.youku.utils.ToastUtil;

import com.hihonor.youku.video.R;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.common.Constants;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.interact.plugin.widget.DanmakuSimpleDialog;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Settings panel for the overlay comments. It inflates its layout into itself and acts as the host
 * for BannedWordAdapter. Most handlers cast presenter to DanmuSettingPresenter, so any other
 * DanmuPresenter implementation fails with a ClassCastException.
 */
public class DanmuSettingsView extends LinearLayout implements View.OnClickListener, BannedWordAdapter.DanmuSettingsHost {
    /**
     * Both sub-screens are inflated lazily from ViewStubs the first time their entry is clicked,
     * so they stay null until then and every visibility call must allow for null.
     */
    public BarrageConventionView barrageConventionView;
    public BarrageListView barrageListView;
    /**
     * Clickable entry rows that open the two sub-screens; onClick tells them apart by identity.
     */
    public View barrageListItem;
    public View barrageConventionItem;

    /**
     * Most uses cast this to DanmuSettingPresenter to reach playerConfig, playerHost,
     * votePanelData and the change callbacks.
     */
    public DanmuPresenter presenter;
    public Context context;


    public Resources resources;
    /**
     * Captured once in the constructor; onLayout reads its orientation to decide whether to
     * dismiss the banned-word dialog.
     */
    public Configuration configuration;
    public View disableGuideButton;
    public View divideLine;

    public ViewGroup areaFilterLayout;
    public ViewGroup topFilterLayout;
    public ViewGroup colorFilterLayout;
    public ViewGroup themeFilterLayout;
    public ViewGroup magicFilterLayout;
    public ViewGroup typeSettingLayout;
    public ViewGroup positionSettingLayout;

    public View barrageContourGroup;
    public View barrageContourNewIcon;
    public TextView barrageContourSubtitle;
    public DanmuSwitchImageView barrageContourSwitch;
    public Button resetButton;
    public View settingGroup;
    public TextView opacityValue;
    /**
     * Holds "danmaku_grade", "danmaku_alpha", "danmaku_display_area", "danmaku_speed" and
     * "danmaku_text_scale" once refreshDisplayViews or applyConfigValue has run. refreshResetState
     * unboxes each of these, so it throws if any is missing. Reset pushes every entry back to the
     * presenter.
     */
    public final Map<String, Float> displayValues = new HashMap<>();
    public View bannedWordsLayout;
    public TextView bannedWordsSwitchText;
    public DanmuSwitchImageView bannedWordsSwitch;
    public LinearLayout bannedWordsContainer;
    public View wordEditButton;
    public DanmakuSimpleDialog bannedWordsDialog;
    public BannedWordAdapter bannedWordsAdapter;
    public boolean styleFlag;
    public View newFeatureView;
    /**
     * Shown in the banned-word switch's content description; the edit button refuses to open the
     * add dialog once it exceeds 49.
     */
    public int bannedWordCount;

    private static final int FILTER_INDEX_TOP = 0;
    private static final int FILTER_INDEX_COLOR = 1;
    /**
     * Index FILTER_INDEX_TOP holds the top filter and FILTER_INDEX_COLOR the color filter. The
     * list starts empty, and toggleFilter and refreshResetState call get on these indexes, so both
     * entries must exist before either runs or an IndexOutOfBoundsException follows.
     */
    public final List<Boolean> filterStates = new ArrayList<>();
    public View gradeGroup;
    public CustomSeekbar gradeSeekbar;
    public CustomSeekbar opacitySeekbar;
    public CustomSeekbar areaSeekbar;
    public CustomSeekbar speedSeekbar;
    public CustomSeekbar textScaleSeekbar;
    public TextView densityValue;
    public ScrollView settingScroll;
    /**
     * magicEnabled and themeEnabled are mirrored into DanmakuSettings.Holder.INSTANCE whenever
     * they change; blackWhiteState is the banned-word switch state, sent as "danmaku_bw_state".
     */
    public boolean magicEnabled;
    public boolean themeEnabled;
    public boolean blackWhiteState;

    /**
     * One-shot flag: when false, the next GONE skips the summary report and sets it back to true,
     * so only that single hide is silent.
     */
    public boolean reportEnabled = true;
    public boolean initialized = false;

    public DanmuSettingsView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        configuration = this.context.getResources().getConfiguration();
        // Inflating with attachToRoot true returns this view itself, which is why later lookups
        // mix settingView.findViewById and plain findViewById freely.
        View settingView = LayoutInflater.from(context).inflate(R.layout.new_danmaku_settings_panel, this, true);
        settingScroll = settingView.findViewById(R.id.setting_content);
        ScrollWatcher scrollWatcher = new ScrollWatcher(this);
        ViewTreeObserver observer = settingScroll.getViewTreeObserver();
        // The scroll listener is registered on the tree observer rather than on the ScrollView, so
        // it fires for any scroll change in the window's view tree.
        observer.addOnScrollChangedListener(scrollWatcher);
        resetButton = settingView.findViewById(R.id.danmu_reset);
        // Reset starts disabled; user edits and refreshResetState are what turn it on.
        resetButton.setEnabled(false);
        divideLine = settingView.findViewById(R.id.danmaku_setting_divide_line);
        newFeatureView = settingView.findViewById(R.id.newGradeFeature);
        barrageListItem = settingView.findViewById(R.id.barrage_list);
        barrageListItem.setOnClickListener(this);
        barrageConventionItem = settingView.findViewById(R.id.barrage_convention_layout);
        barrageConventionItem.setOnClickListener(this);
        barrageContourGroup = settingView.findViewById(R.id.barrageContourGroup);
        barrageContourNewIcon = settingView.findViewById(R.id.barrageSettingContourNewIcon);
        barrageContourSubtitle = settingView.findViewById(R.id.barrageSettingContourSubTitle);
        barrageContourSwitch = settingView.findViewById(R.id.barrageSettingContourSwitch);
        ContourToggleListener contourListener = new ContourToggleListener(this);
        barrageContourSwitch.setOnClickListener(contourListener);
        positionSettingLayout = settingView.findViewById(R.id.danmaku_position_setting_layout);
        settingGroup = settingView.findViewById(R.id.settingGroupView);
        topFilterLayout = positionSettingLayout.findViewById(R.id.danmu_setting_filter_top_layout);
        // bindFilterItem makes the whole row clickable through this onClick and fills its title
        // text and its icon glyph string.
        bindFilterItem(topFilterLayout,
                R.string.new_danmu_settings_banned_top_danmu_title,
                R.string.danmaku_setting_top_filter);
        areaFilterLayout = positionSettingLayout.findViewById(R.id.danmu_setting_security_area_layout);
        bindFilterItem(areaFilterLayout,
                R.string.new_danmu_settings_banned_area_danmu_title,
                R.string.danmaku_setting_area_filter);
        typeSettingLayout = settingView.findViewById(R.id.danmaku_type_setting_layout);
        disableGuideButton = settingView.findViewById(R.id.danmu_disable_guide_btn);
        disableGuideButton.setOnClickListener(this);
        colorFilterLayout = typeSettingLayout.findViewById(R.id.danmu_setting_filter_color_layout);
        bindFilterItem(colorFilterLayout,
                R.string.new_danmu_settings_banned_color_danmu_title,
                R.string.danmaku_setting_color_filter);
        magicFilterLayout = typeSettingLayout.findViewById(R.id.danmu_setting_magic_layout);
        bindFilterItem(magicFilterLayout,
                R.string.new_danmu_settings_banned_magic_title,
                R.string.danmaku_setting_magic_filter);
        themeFilterLayout = typeSettingLayout.findViewById(R.id.danmu_setting_theme_layout);
        bindFilterItem(themeFilterLayout,
                R.string.new_danmu_settings_banned_theme_title,
                R.string.danmaku_setting_theme_filter);

        bannedWordsLayout = settingView.findViewById(R.id.danmu_setting_banned_words_layout);
        bannedWordsSwitchText = bannedWordsLayout.findViewById(R.id.danmu_setting_switch_text);
        bannedWordsSwitchText.setText(R.string.new_danmu_settings_banned_words_title);
        bannedWordsSwitch = bannedWordsLayout.findViewById(R.id.danmu_setting_switch_button);
        // Must come after bannedWordsSwitch is found, because updateBannedWordsTitle calls
        // isChecked on it.
        updateBannedWordsTitle();
        bannedWordsContainer = findViewById(R.id.danmu_setting_banned_words);
        wordEditButton = findViewById(R.id.danmu_setting_word_edit);
        ListView bannedWordsList = findViewById(R.id.danmu_setting_banned_words_list);
        View emptyBannedView = findViewById(R.id.danmu_setting_banned_words_list_empty);
        // The empty placeholder is a ViewStub, so the cast fails if the layout ever gives that id
        // another view type; ListView shows it whenever the adapter is empty.
        bannedWordsList.setEmptyView((ViewStub) emptyBannedView);
        bannedWordsList.setOnTouchListener(new ListTouchListener(this));
        // The adapter gets this view as its DanmuSettingsHost, so banned-word rows can call back
        // into the panel.
        bannedWordsAdapter = new BannedWordAdapter(this.context, this);
        bannedWordsList.setAdapter(bannedWordsAdapter);
        gradeGroup = settingView.findViewById(R.id.gradeGroupView);
        TextView gradeValue = settingView.findViewById(R.id.grade_value);
        gradeSeekbar = findViewById(R.id.grade_seekbar);
        // Grade uses three stops, 0, 50 and 100, matching gradeToProgress and snapGradeProgress;
        // the offset of 50 spaces the drawn spots to those stops.
        gradeSeekbar.setMax(100);
        gradeSeekbar.setShowSpot(true);
        gradeSeekbar.setShowOffset(50);
        int gradeProgress = gradeSeekbar.getProgress();
        // The initial label depends on the current progress: 0 and 50 each have their own label,
        // and any other value, including 100, keeps the first one.
        String gradeLabel = "热烈";
        if (0 == gradeProgress) {
            gradeLabel = "纯净";
        } else if (50 == gradeProgress) {
            gradeLabel = "适中";
        }

        gradeValue.setText(gradeLabel);
        GradeSeekbarListener gradeListener = new GradeSeekbarListener(this, gradeValue);
        gradeSeekbar.setOnSeekBarChangeListener(gradeListener);
        opacityValue = settingView.findViewById(R.id.display_setting_opacity_value);
        opacitySeekbar = settingView.findViewById(R.id.display_setting_opacity_seekbar);
        // Opacity progress is alpha times 100 minus 10, so 0 to 90 covers 10% to 100%. For
        // example, alpha 0.85 gives 85 minus 10, which is 75.
        opacitySeekbar.setMax(90);
        opacityValue.setText(String.format(resources.getString(R.string.new_danmu_settings_display_text),
                opacitySeekbar.getProgress()));
        AlphaSeekbarListener alphaListener = new AlphaSeekbarListener(this);
        opacitySeekbar.setOnSeekBarChangeListener(alphaListener);
        TextView areaHeight = settingView.findViewById(R.id.display_setting_area_height);
        densityValue = settingView.findViewById(R.id.danmu_settings_density);
        areaSeekbar = settingView.findViewById(R.id.display_setting_area_seekbar);
        // The label is formatted from the progress before setMax and setMin run, so it shows
        // whatever progress the bar had when inflated.
        areaHeight.setText(String.format(resources.getString(R.string.new_danmu_settings_display_text),
                areaSeekbar.getProgress()));
        areaSeekbar.setMax(100);
        final int progressStart = 10;
        // With a minimum of 10 and a maximum of 100, display area progress stays in 10 to 100;
        // applyConfigValue stores the rounded area value directly as progress.
        areaSeekbar.setMin(progressStart);
        DisplayAreaSeekbarListener areaListener = new DisplayAreaSeekbarListener(this, areaHeight);
        areaSeekbar.setOnSeekBarChangeListener(areaListener);
        TextView velocityValue = settingView.findViewById(R.id.display_setting_velocity_value);
        speedSeekbar = settingView.findViewById(R.id.display_setting_velocity_seekbar);
        // speedLabel only knows the five stops 0, 25, 50, 75 and 100; any other progress gets its
        // default label.
        velocityValue.setText(speedLabel(speedSeekbar.getProgress()));
        final int maxProgress = 100;
        speedSeekbar.setMax(maxProgress);
        speedSeekbar.setShowSpot(true);
        final int offset = 25;
        // The speed and text scale bars share this 0 to 100 range and 25-step spacing, giving five
        // stops that speedToProgress and textScaleToProgress produce.
        speedSeekbar.setShowOffset(offset);
        SpeedSeekbarListener speedListener = new SpeedSeekbarListener(this, velocityValue);
        speedSeekbar.setOnSeekBarChangeListener(speedListener);
        TextView textScaleValue = settingView.findViewById(R.id.display_setting_text_scale_value);
        textScaleSeekbar = settingView.findViewById(R.id.display_setting_text_scale_seekbar);
        // Raw progress is snapped first, so for example 40 becomes 50 and gets the label for that
        // stop.
        textScaleValue.setText(textScaleLabel(snapTextScale(textScaleSeekbar.getProgress())));
        textScaleSeekbar.setMax(maxProgress);
        textScaleSeekbar.setShowSpot(true);
        textScaleSeekbar.setShowOffset(offset);
        TextScaleSeekbarListener textScaleListener = new TextScaleSeekbarListener(this, textScaleValue);
        textScaleSeekbar.setOnSeekBarChangeListener(textScaleListener);
        // Reset, the word edit button and the banned-word switch all go to this onClick, where
        // they are told apart by id or by identity.
        resetButton.setOnClickListener(this);
        wordEditButton.setOnClickListener(this);
        bannedWordsSwitch.setOnClickListener(this);
    }

    /**
     * When styleFlag is true the type, position and banned-word sections and the divide line are
     * hidden, and settingGroup's top padding switches to the other dimension resource. The
     * styleFlag field is left untouched.
     */
    public void setStyle(boolean styleFlag) {
        int panelVisible = VISIBLE;

        int panelGone = GONE;

        typeSettingLayout.setVisibility(styleFlag ? panelGone : panelVisible);

        // 弹幕屏蔽区域
        positionSettingLayout.setVisibility(styleFlag ? panelGone : panelVisible);
        bannedWordsLayout.setVisibility(styleFlag ? panelGone : panelVisible);
        bannedWordsContainer.setVisibility(styleFlag ? panelGone : panelVisible);
        divideLine.setVisibility(styleFlag ? panelGone : panelVisible);
        if (settingGroup != null) {
            int paddingLeft = settingGroup.getPaddingLeft();
            // getDimension returns pixels as a float, which is truncated to int for setPadding;
            // the left, right and bottom padding are kept as they are.
            float topRes = styleFlag ?
                    context.getResources().getDimension(R.dimen.new_danmu_settings_item_margin_vertical_top) :
                    context.getResources().getDimension(R.dimen.new_danmu_settings_item_margin_top);
            float topDim = topRes;
            int paddingRight = settingGroup.getPaddingRight();
            int paddingBottom = settingGroup.getPaddingBottom();
            settingGroup.setPadding(paddingLeft, (int)topDim, paddingRight, paddingBottom);
        }
    }

    public void setPresenter(DanmuPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only GONE triggers the summary report; INVISIBLE and VISIBLE changes do nothing beyond the
     * superclass.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == GONE) {
            if (reportEnabled) {
                if (presenter != null) {
                    // The cast throws for any presenter that is not a DanmuSettingPresenter.
                    DanmuSettingPresenter settingsPresenter = (DanmuSettingPresenter) presenter;
                    Map<String, Float> displayValuesMap = displayValues;
                    List<Boolean> filterStatesList = filterStates;
                    boolean blackWhiteState = this.blackWhiteState;
                    // The user id comes from the login service found through ServiceLocator.
                    String userId = ServiceLocator.get(LoginService2.class).getUserID();
                    String vid = settingsPresenter.playerConfig.getUploadTitle();
                    String programName = settingsPresenter.playerConfig.getProgramName();
                    DanmakuSession playerConfig = settingsPresenter.playerConfig;
                    HashMap<String, String> params = new HashMap<String, String>();
                    // -1 marks a value missing from displayValues, so the report can tell "never
                    // loaded" apart from a real setting; filter flags default to false.
                    float gradeValue = -1.0f;
                    float opacityValue = -1.0f;
                    float areaValue = -1.0f;
                    float speedValue = -1.0f;
                    float textScaleValue = -1.0f;
                    boolean blockTop = false;
                    boolean blockColor = false;

                    try {
                        if (displayValues != null) {
                            if (displayValuesMap.get("danmaku_grade") != null) {
                                gradeValue = displayValuesMap.get("danmaku_grade");
                            }

                            if (displayValuesMap.get("danmaku_alpha") != null) {
                                opacityValue = displayValuesMap.get("danmaku_alpha");
                            }

                            // The "num" parameter is read from the "danmaku_density" key; if that
                            // key is absent the report carries -1.0.
                            if (displayValuesMap.get("danmaku_density") != null) {
                                areaValue = displayValuesMap.get("danmaku_density");
                            }

                            if (displayValuesMap.get("danmaku_speed") != null) {
                                speedValue = displayValuesMap.get("danmaku_speed");
                            }

                            if (displayValuesMap.get("danmaku_text_scale") != null) {
                                textScaleValue = displayValuesMap.get("danmaku_text_scale");
                            }
                        }

                        // Index 0 is the top filter and index 1 the color filter; the size checks
                        // keep a short list from throwing.
                        if (filterStates != null) {
                            if (filterStatesList.size() > 0) {
                                if (filterStatesList.get(0) != null) {
                                    blockTop = filterStatesList.get(0);
                                }
                            }

                            if (filterStatesList.size() > 1) {
                                if (filterStatesList.get(1) != null) {
                                    blockColor = filterStatesList.get(1);
                                }
                            }
                        }


                        // Every value is sent as a string, so the floats look like "0.85" and the
                        // flags like "true" or "false".
                        params.put("vid", vid);//视频id
                        params.put("aid", programName);//节目id
                        params.put("uid", userId);//用户id
                        params.put("grade", String.valueOf(gradeValue));//弹幕密度
                        params.put("alpha", String.valueOf(opacityValue));//弹幕透明度
                        params.put("num", String.valueOf(areaValue));//弹幕显示区域
                        params.put("speed", String.valueOf(speedValue));//弹幕移动速度
                        params.put("size", String.valueOf(textScaleValue));//弹幕字体大小
                        params.put("block1", String.valueOf(blockTop));//顶部弹幕屏蔽
                        params.put("block3", String.valueOf(blockColor));
                        params.put("block4", String.valueOf(blackWhiteState));
                        params.put("spm", ListUtils.getLandscapeSpm(playerConfig, "danmusetting2finish"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sent outside the try block, so a report goes out on every non-suppressed
                    // hide while a presenter is set.
                    ServiceLocator.get(UtTracker.class).utControlClick(ListUtils.getPageName(playerConfig),"danmusetting2finish",params);
                }
            } else {
                // A suppressed hide re-arms reporting, so only one hide after a portrait switch or
                // a key press is silent.
                reportEnabled = true;
            }
        }
    }

    /**
     * A "new feature" badge for grading is shown on at most five attaches, counted in the
     * preference "danmaku_new_feature_grade", and only when the session has gradeEnabled. For
     * example, with a stored count of 4 the badge shows and 5 is stored; on the next attach 5 is
     * not less than 5, so it stays hidden. With no presenter it is always hidden.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (newFeatureView != null) {
            boolean gradeEnabled = false;
            if (presenter != null) {
                DanmakuSession session = ((DanmuSettingPresenter) presenter).playerConfig;
                gradeEnabled = session != null && session.gradeEnabled;
            }
            int shownCount = DanmakuPrefs.getInt(getContext(), "danmaku_new_feature_grade", 0);
            boolean showNewFeature = gradeEnabled && 5 > shownCount;
            newFeatureView.setVisibility(showNewFeature ? View.VISIBLE : View.GONE);
            if (showNewFeature) {
                shownCount++;
                DanmakuPrefs.putInt(getContext(), "danmaku_new_feature_grade", shownCount);
            }
        }
    }

    /**
     * On every layout pass while the captured orientation is portrait, an open banned-word dialog
     * is dismissed, so that dialog cannot stay up in portrait.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT && bannedWordsDialog != null && bannedWordsDialog.isShowing()) {
            bannedWordsDialog.dismiss();
        }
    }

    /**
     * Visibility is fixed at once, and the bar updates are posted to the main looper, so they run
     * after the current message even when called on the main thread. newValues must hold every key
     * read below, because unboxing a missing Float throws inside the runnable.
     */
    public void refreshDisplayViews(Map<String, Float> newValues) {
        updateViewVisibility();
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The cache is cleared and rebuilt, so keys outside this set do not survive a
                // refresh.
                displayValues.clear();
                float gradeVal = newValues.get("danmaku_grade");
                displayValues.put("danmaku_grade", gradeVal);
                int gradeProgress = gradeToProgress(gradeVal);
                gradeSeekbar.setProgress(gradeProgress);
                float alphaVal = newValues.get("danmaku_alpha");
                displayValues.put("danmaku_alpha", alphaVal);
                // Alpha is shown as a percentage and stored 10 lower as progress; for example,
                // 0.85 gives a label of 85 and progress 75.
                float alphaPercent = alphaVal * 100.0F;
                int alphaProgress = Math.round(alphaPercent) - 10;
                opacitySeekbar.setProgress(alphaProgress);
                opacityValue.setText(String.format(resources.getString(R.string.new_danmu_settings_display_text), Math.round(alphaPercent)));
                // The display area float is truncated to int for progress, while the label shows
                // the presenter's line count text rather than the raw value.
                float paramDANMAKU_DENSITY = newValues.get("danmaku_display_area");
                densityValue.setText(String.format(resources.getString(R.string.new_danmu_settings_display_title), ((DanmuSettingPresenter)presenter).getLineCountText()));
                areaSeekbar.setProgress((int)paramDANMAKU_DENSITY);
                displayValues.put("danmaku_display_area", newValues.get("danmaku_display_area"));
                float speedVal = newValues.get("danmaku_speed");
                displayValues.put("danmaku_speed", speedVal);
                int speedProgress = speedToProgress(speedVal);
                // The normal speed stop, 50, is placed at 62 on the bar instead of 50; other stops
                // are set as mapped.
                if (speedProgress == 50) {
                    speedProgress = 62;
                }

                speedSeekbar.setProgress(speedProgress);
                float textScaleVal = newValues.get("danmaku_text_scale");
                displayValues.put("danmaku_text_scale", textScaleVal);
                int textScaleProgress = textScaleToProgress(textScaleVal);
                // In the same way, the standard text scale stop, 25, is placed at 37.
                if (textScaleProgress == 25) {
                    textScaleProgress = 37;
                }

                textScaleSeekbar.setProgress(textScaleProgress);
                // A security area value of exactly 1.0 marks the area filter as selected; any
                // other value clears it.
                float securityVal = newValues.get("danmaku_security_area");
                setFilterSelected(areaFilterLayout, securityVal == 1.0F);
                // The log string is built only while DanmakuLog.enabled is true.
                if (DanmakuLog.enabled) {
                    new StringBuilder("SettingView: refreshDisplayViews: opacity=")
                            .append(displayValues.get("danmaku_alpha"))
                            .append(", area=")
                            .append(displayValues.get("danmaku_density"))
                            .append(", speed=")
                            .append(displayValues.get("danmaku_speed"))
                            .append(", textScale=")
                            .append(displayValues.get("danmaku_text_scale"))
                            .toString();
                }

            }
        });
    }

    /**
     * Clicks are sorted by id for reset and the edit button, and by identity for the switch, the
     * guide button, the two sub-screen entries and the five filter rows.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int resetId = R.id.danmu_reset;
        float defaultTextScale = 1.0F;
        float defaultOpacity = 0.85F;
        float defaultSpeed = 1.0F;
        float defaultGrade = 2.0F;
        // Reset targets are grade 2, opacity 0.85, speed 1, text scale 1 and
        // Constants.DEFAULT_DISPLAY_AREA; refreshResetState compares against the same literals.
        float defaultDensityA = Constants.DEFAULT_DISPLAY_AREA;
        if (id == resetId) {

            // applyConfigValue moves each bar and overwrites the cached value; the presenter is
            // told in the loop that follows.
            applyConfigValue("danmaku_grade", defaultGrade);
            applyConfigValue("danmaku_alpha", defaultOpacity);
            applyConfigValue("danmaku_speed", defaultSpeed);
            applyConfigValue("danmaku_text_scale", defaultTextScale);
            applyConfigValue("danmaku_display_area", defaultDensityA);
            // Every cached entry is pushed, not only the five just reset, so any extra key still
            // in displayValues is re-sent with its current value.
            for (String key : displayValues.keySet()) {
                if (this.presenter != null) {
                    new StringBuilder("notifyDisplayConfigChanged: key=")
                            .append(key)
                            .append(", value=")
                            .append(displayValues.get(key))
                            .toString();

                    ((DanmuSettingPresenter)this.presenter).onFloatSettingChanged(key, displayValues.get(key).floatValue());
                }
            }
            // Each filter flag is cleared; only indexes 0 and 1 have a row and a setting key, so
            // any later index is cleared locally only.
            for (int index = 0; index < filterStates.size(); ++index) {
                ViewGroup filterGroup = null;
                String settingKey = null;
                switch (index) {
                    case 0:
                        filterGroup = topFilterLayout;
                        settingKey = "danmaku_top";
                        break;
                    case 1:
                        filterGroup = colorFilterLayout;
                        settingKey = "danmaku_color";
                        break;
                    default:
                }

                filterStates.set(index, false);
                if (filterGroup != null) {
                    setFilterSelected(filterGroup, false);
                }

                if (this.presenter != null && !TextUtils.isEmpty(settingKey)) {
                    ((DanmuSettingPresenter)this.presenter).onBooleanSettingChanged(settingKey, false);
                }
            }
            // The banned-word feature is turned off in state, switch, description and presenter,
            // and its list is hidden.
            blackWhiteState = false;
            bannedWordsSwitch.setChecked(false);
            updateBannedWordsTitle();
            barrageContourSwitch.setChecked(false);
            if (presenter != null) {
                ((DanmuSettingPresenter)presenter).onBooleanSettingChanged("danmaku_bw_state", blackWhiteState);
            }
            bannedWordsContainer.setVisibility(GONE);
            // Magic and theme are each cleared locally, in the shared DanmakuSettings holder, and
            // in the presenter, in that order.
            magicEnabled = false;
            setFilterSelected(magicFilterLayout, false);
            boolean magicState = DanmakuSettings.Holder.INSTANCE.magicState = magicEnabled;
            if (presenter != null) {
                ((DanmuSettingPresenter)presenter).onBooleanSettingChanged("danmaku_magic_state", magicState);
            }

            themeEnabled = false;
            setFilterSelected(themeFilterLayout, false);
            boolean themeState = DanmakuSettings.Holder.INSTANCE.themeState = themeEnabled;
            if (presenter != null) {
                ((DanmuSettingPresenter)presenter).onBooleanSettingChanged("danmaku_theme_state", themeState);
            }

            // After reset all values match the defaults, so the reset button is disabled again.
            setResetState(false);
        } else {
            final String bannedToast;
            final int editId = R.id.danmu_setting_word_edit;
            if (id == editId) {
                // At 50 or more words a toast is shown and the dialog is not opened; 49 still
                // opens it.
                if (bannedWordCount > 49) {
                    bannedToast = context.getResources()
                            .getString(R.string.new_danmu_settings_banned_words_toast);

                    ToastUtil.showToast(context, bannedToast);
                    return;
                }

                // The dialog is created once and reused; onLayout may dismiss it in portrait.
                if (bannedWordsDialog == null) {
                    BannedWordAddCallback wordAddCallback = new BannedWordAddCallback(this);
                    bannedWordsDialog = new DanmakuSimpleDialog(context, null, wordAddCallback, 1);
                }

                bannedWordsDialog.show();
                DanmakuSimpleDialog dialog = bannedWordsDialog;
                // The hint is set only when the string resource is non-empty, and the text is
                // cleared on every show, so an unsent earlier entry is dropped.
                bannedToast = resources.getString(R.string.new_danmu_settings_banned_words_dialog_hint);
                if (!TextUtils.isEmpty(bannedToast)) {
                    dialog.editText.setHint(bannedToast);
                }
                dialog.editText.setText("");
            } else {
                // The five filter rows are handled in the final else branch; everything else is
                // matched below.
                if (view != topFilterLayout &&
                        view != areaFilterLayout &&
                        view != themeFilterLayout &&
                        view != colorFilterLayout &&
                        view != magicFilterLayout) {
                    // The switch's check state and blackWhiteState are flipped separately, so they
                    // agree only while they started equal; updateWordListVisibility(true) and
                    // reset bring them back into line.
                    if (view == bannedWordsSwitch) {
                        boolean currentChecked = ((DanmuSwitchImageView)view).isChecked();
                        ((DanmuSwitchImageView)view).setChecked(!currentChecked);
                        if (view == bannedWordsSwitch) {
                            blackWhiteState = !blackWhiteState;
                            if (presenter != null) {
                                ((DanmuSettingPresenter)presenter).onBooleanSettingChanged("danmaku_bw_state", blackWhiteState);
                            }
                            // false leaves the switch alone, since it was just toggled; only the
                            // list container follows blackWhiteState.
                            updateWordListVisibility(false);
                            // Posted so the scroll happens after the newly shown list has been
                            // laid out.
                            settingScroll.post(new ScrollToBottomRunnable(this));
                            setResetState(true);
                        }

                        updateBannedWordsTitle();
                    } else {
                        // The style-type screen is requested by posting an event on the session's
                        // event bus, and only when a presenter is set.
                        if (view == disableGuideButton) {
                            if (this.presenter != null) {
                                DanmakuEvent event = new DanmakuEvent();
                                event.mType = "danmakubus://styleType/show";
                                ((DanmuSettingPresenter)this.presenter).playerConfig.eventBus.post(event);
                            }
                        } else if (this.barrageListItem == view) {
                            // The list sub-screen is inflated and wired to its status callback
                            // only on first use.
                            if (this.barrageListView == null) {
                                ViewStub listHolder = findViewById(R.id.barrageListViewStub);
                                this.barrageListView = (BarrageListView)listHolder.inflate();
                                BarrageListStatusCallback barrageListener = new BarrageListStatusCallback(this);
                                barrageListView.setStatusCallback(barrageListener);
                            }
                            // Only one of the main scroll, the list and the rules page is shown at
                            // a time.
                            CollectionUtils.setViewVisible(false, this.settingScroll);
                            CollectionUtils.setViewVisible(true, this.barrageListView);
                            CollectionUtils.setViewVisible(false, this.barrageConventionView);
                            BarrageListView listUI = this.barrageListView;
                            DanmuSettingPresenter settingsPresenter = (DanmuSettingPresenter) this.presenter;
                            DanmakuSession session = settingsPresenter.playerConfig;
                            DanmakuView2 playerView = settingsPresenter.playerHost;
                            // Without a player host there is no visible data, which counts as an
                            // empty list below.
                            VisibleDanmakuList visibleData = playerView != null ? playerView.getCurrentVisibleDanmakus() : null;
                            JSONObject panelData = ((DanmuSettingPresenter) this.presenter).votePanelData;
                            // The list counts as empty unless the visible data is a
                            // DanmakuIterator with items.
                            boolean listEmpty = !(visibleData instanceof DanmakuIterator)
                                    || ((DanmakuIterator) visibleData).isEmpty();
                            listUI.setEmptyState(listEmpty);
                            if (!listEmpty) {
                                listUI.config = session;
                                // Raw cast of the iterator's items; entries removed below are
                                // removed from this same list object.
                                List<BaseDanmaku> danmakuList = (List) ((DanmakuIterator) visibleData).items;
                                // exposure report entries: "<prefix>#<id>#<votes>" separated by ';'
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < danmakuList.size(); i++) {
                                    BaseDanmaku danmaku = danmakuList.get(i);
                                    // Items whose id is 1, that are filtered, or that are local
                                    // are removed; i is stepped back so the element that shifts
                                    // into slot i is checked next.
                                    if (danmaku.id == 1L || danmaku.isFiltered() || danmaku.mIsLocal) {
                                        danmakuList.remove(i);
                                        i--;
                                    }
                                    // A separator goes before every entry from index 1 on; for
                                    // example, three entries give "a;b;c".
                                    if (i >= 1) {
                                        builder.append(";");
                                    }
                                    builder.append(listUI.config.getModeLabel());
                                    builder.append("#");
                                    builder.append(danmaku.id);
                                    builder.append("#");
                                    builder.append(ListUtils.formatCount(danmaku.mVoteCount));
                                }
                                String exposureText = builder.toString();
                                // Emptiness is checked again because the removals may have emptied
                                // the list.
                                boolean empty = danmakuList.isEmpty();
                                listUI.setEmptyState(empty);
                                if (!empty) {
                                    HashMap paramsMap = new HashMap(5);
                                    paramsMap.put("mode_type_danmu_list", exposureText);
                                    paramsMap.put("aid", listUI.config.getProgramName());
                                    paramsMap.put("vid", listUI.config.getUploadTitle());
                                    paramsMap.put("uid", DanmakuUtils.getCurrentUserId());
                                    paramsMap.put("spm", ListUtils.buildSpm(listUI.config, "danmulistexpo", false));
                                    // The exposure event uses custom id 2201 and is named after
                                    // the session's page name plus "_danmulistexpo".
                                    ServiceLocator.get(UtTracker.class)
                                            .utCustomEvent(ListUtils.getPageName(listUI.config), 2201,
                                            ListUtils.getPageName(listUI.config) + "_danmulistexpo", "", "", paramsMap);
                                    listUI.setEmptyState(false);
                                    if (panelData != null) {
                                        panelData.optString("likedImage", "");
                                    }
                                    if (panelData != null) {
                                        panelData.optString("defaultLikeImage", "");
                                    }
                                    // The like animation URL comes from the vote panel data, or an
                                    // empty string when there is none.
                                    listUI.setLikeSvgaUrl(panelData != null ? panelData.optString("likeSVGAUrl", "") : "");
                                    // A new inner adapter is built on every open, so the list
                                    // always shows the items gathered on this click.
                                    BarrageListView.BarrageAdapter adapter = listUI.new BarrageAdapter();
                                    adapter.items = danmakuList;
                                    listUI.listView.setAdapter(adapter);
                                }
                            }
                        } else if (this.barrageConventionItem == view) {
                            // The rules page is inflated on first use, and its status callback is
                            // wired then.
                            if (barrageConventionView == null) {
                                ViewStub listHolder = findViewById(R.id.barrageConventionViewStub);
                                barrageConventionView = (BarrageConventionView)listHolder.inflate();
                                barrageConventionView.setStatusCallback(new ConventionViewListener(this));
                            }

                            CollectionUtils.setViewVisible(false, settingScroll);
                            CollectionUtils.setViewVisible(false, barrageListView);
                            CollectionUtils.setViewVisible(true, barrageConventionView);
                            BarrageConventionView conventionView = barrageConventionView;
                            DanmakuSession session = ((DanmuSettingPresenter)presenter).playerConfig;
                            String webhUrl = "https://pages.example/page/m/convention?wh_weex=true&isNeedBaseImage=1";
                            // JavaScript is enabled, the page's own client is set, and the rules
                            // URL is loaded only when the web view exists; the page reloads on
                            // every open.
                            if (conventionView.webView != null) {
                                conventionView.webView.getSettings().setJavaScriptEnabled(true);
                                conventionView.webView.setWebViewClient(conventionView.webViewClient);
                                conventionView.webView.loadUrl(webhUrl);
                            }
                            // Custom event 2101 records that the rules page was opened.
                            sendRulesEvent(2101);
                        }
                    }
                } else {
                    // The row image's selected state is flipped first, and the branches below read
                    // the new value.
                    View image = view.findViewById(R.id.danmaku_setting_item_image);
                    image.setSelected(!image.isSelected());
                    boolean selected = image.isSelected();
                    if (view == topFilterLayout) {
                        // fromSync false makes toggleFilter flip the flag, notify the presenter
                        // and enable reset without redrawing, since the image was already flipped
                        // here; the text and glyph are refreshed at the end.
                        toggleFilter(0, true, false);
                    } else if (view == colorFilterLayout) {
                        toggleFilter(1, true, false);
                    } else if (view == areaFilterLayout) {
                        // Without a presenter the area row's image still flips, but no setting is
                        // sent and reset stays as it was.
                        if (presenter != null) {
                            ((DanmuSettingPresenter)presenter).onFloatSettingChanged("danmaku_security_area", selected ? 1.0F : 0.0F);
                            // The line count text is read after the presenter has the new area
                            // setting, so the label reflects it.
                            densityValue.setText(String.format(resources.getString(R.string.new_danmu_settings_display_title),
                                    ((DanmuSettingPresenter)presenter).getLineCountText()));
                            setResetState(true);
                        }
                    } else if (view == themeFilterLayout) {
                        themeEnabled = !themeEnabled;
                        DanmakuSettings.Holder.INSTANCE.themeState = themeEnabled;
                        if (presenter != null) {
                            ((DanmuSettingPresenter)presenter).onBooleanSettingChanged("danmaku_theme_state", themeEnabled);
                        }
                        setResetState(true);
                    } else if (view == magicFilterLayout) {
                        magicEnabled = !magicEnabled;
                        DanmakuSettings.Holder.INSTANCE.magicState = magicEnabled;
                        if (presenter != null) {
                            ((DanmuSettingPresenter)presenter).onBooleanSettingChanged("danmaku_magic_state", magicEnabled);
                        }
                        setResetState(true);
                    }

                    // Redraws the clicked row's text and glyph from the image's new selected
                    // state.
                    updateFilterItem(view, image.isSelected());
                }
            }
        }
    }

    /**
     * Chooses the checked or unchecked title and icon-glyph string for one filter row. An unknown
     * view leaves both at -1, so nothing is set. Although named the other way round,
     * selectedIconResId holds the title for the text view and selectedDescriptionResId holds the
     * glyph for the image.
     */
    public final void updateFilterItem(View view, boolean selected) {
        int descriptionResId = -1;
        int iconResId = -1;
        int falseDescriptionResId = -1;
        int falseIconResId = -1;
        int selectedIconResId = 0;
        int selectedDescriptionResId = 0;
        if (view == topFilterLayout) {
            descriptionResId = R.string.new_danmu_settings_banned_top_danmu_title_checked;
            iconResId = R.string.danmaku_setting_top_filter_checked;
            falseDescriptionResId = R.string.new_danmu_settings_banned_top_danmu_title;
            falseIconResId = R.string.danmaku_setting_top_filter;
        } else if (view == colorFilterLayout) {
            descriptionResId = R.string.new_danmu_settings_banned_color_danmu_title_checked;
            iconResId = R.string.danmaku_setting_color_filter_checked;
            falseDescriptionResId = R.string.new_danmu_settings_banned_color_danmu_title;
            falseIconResId = R.string.danmaku_setting_color_filter;
        } else if (view == areaFilterLayout) {
            // Without a presenter the area row's text and glyph are left unchanged.
            if (presenter == null) {
                return;
            }

            descriptionResId = R.string.new_danmu_settings_banned_area_danmu_title_checked;
            iconResId = R.string.danmaku_setting_area_filter_checked;
            falseDescriptionResId = R.string.new_danmu_settings_banned_area_danmu_title;
            falseIconResId = R.string.danmaku_setting_area_filter;
        } else if (view == themeFilterLayout) {
            descriptionResId = R.string.new_danmu_settings_banned_theme_title_checked;
            iconResId = R.string.danmaku_setting_theme_filter_checked;
            falseDescriptionResId = R.string.new_danmu_settings_banned_theme_title;
            falseIconResId = R.string.danmaku_setting_theme_filter;
        } else if (view == magicFilterLayout) {
            descriptionResId = R.string.new_danmu_settings_banned_magic_checked;
            iconResId = R.string.danmaku_setting_magic_filter_checked;
            falseDescriptionResId = R.string.new_danmu_settings_banned_magic_title;
            falseIconResId = R.string.danmaku_setting_magic_filter;
        }

        selectedIconResId = selected ? descriptionResId : falseDescriptionResId;
        selectedDescriptionResId = selected ? iconResId : falseIconResId;
        if (-1 != selectedIconResId) {
            TextView tv = view.findViewById(R.id.danmaku_setting_item_text);
            tv.setText(selectedIconResId);
        }

        if (-1 != selectedDescriptionResId) {
            PlayerIconTextView icv = view.findViewById(R.id.danmaku_setting_item_image);
            icv.setText(selectedDescriptionResId);
        }
    }

    /**
     * Brings the main settings back to front: the grade group is shown only when the session has
     * gradeEnabled (0 is VISIBLE, 8 is GONE). An inflated sub-screen is hidden, and the scroll
     * view is shown.
     */
    public final void updateViewVisibility() {
        DanmakuSession session = presenter != null ? ((DanmuSettingPresenter)presenter).playerConfig : null;
        gradeGroup.setVisibility(session != null && session.gradeEnabled ? 0 : 8);
        CollectionUtils.setViewVisible(this.barrageListView == null, this.barrageListView);
        CollectionUtils.setViewVisible(this.barrageConventionView == null, this.barrageConventionView);
        CollectionUtils.setViewVisible(true, this.settingScroll);
    }

    /**
     * The switch's content description is formatted with bannedWordCount, and its accessibility
     * delegate holds a snapshot of the checked state, so this must run again after every change to
     * the switch or count.
     */
    public final void updateBannedWordsTitle() {
        String format = context.getResources().getString(R.string.new_danmu_settings_banned_words_title,
                Integer.valueOf(bannedWordCount));
        boolean checked = bannedWordsSwitch.isChecked();
        if (bannedWordsSwitch != null) {
            if (!TextUtils.isEmpty(format)) {
                bannedWordsSwitch.setContentDescription(format);
            }

            bannedWordsSwitch.setAccessibilityDelegate(new CheckedAccessibilityDelegate(checked));
        }
    }

    /**
     * Null-guarded so calls during setup do no harm; enabled only turns the button on or off and
     * does not change any value.
     */
    private void setResetState(boolean enabled) {
        if (resetButton != null) {
            resetButton.setEnabled(enabled);
        }
    }

    /**
     * Static bridge that lets the listener classes change the reset button through a view
     * reference.
     */
    public static void updateResetState(DanmuSettingsView view, boolean enabled) {
        view.setResetState(enabled);
    }

    /**
     * Only turns reset on and never turns it off. It is enabled when a value differs from its
     * default, the color filter is on, the top filter is on, or the word list is on. The floats
     * are compared exactly, so the stored values must be the same literals used by reset.
     */
    public static void refreshResetState(DanmuSettingsView view) {
        // Each get is unboxed, so a missing key throws a NullPointerException, and filterStates
        // must have entries at 0 and 1.
        float grade = view.displayValues.get("danmaku_grade").floatValue();
        float alpha = view.displayValues.get("danmaku_alpha").floatValue();
        float displayArea = view.displayValues.get("danmaku_display_area").floatValue();
        float speed = view.displayValues.get("danmaku_speed").floatValue();
        float textScale = view.displayValues.get("danmaku_text_scale").floatValue();
        boolean blockColor = view.filterStates.get(1).booleanValue();
        boolean blockTop = view.filterStates.get(0).booleanValue();
        if (grade != 2.0F || alpha != 0.85F || displayArea != Constants.DEFAULT_DISPLAY_AREA || speed != 1.0F
                || textScale != 1.0F || blockColor || blockTop || view.blackWhiteState) {
            view.setResetState(true);
        }
    }

    /**
     * toggle flips the stored flag before it is used. fromSync true only redraws the row from the
     * flag, with no presenter call and no reset change. fromSync false notifies the presenter and
     * enables reset but does not redraw. For example, toggleFilter(1, false, true) redraws the
     * color row from its stored flag. An unknown index has no row or key but still reads
     * filterStates at that index.
     */
    public final void toggleFilter(int filterIndex, boolean toggle, boolean fromSync) {
        ViewGroup filterLayout = null;
        String settingKey = null;
        switch (filterIndex) {
            case FILTER_INDEX_TOP:
                filterLayout = topFilterLayout;
                settingKey = "danmaku_top";
                break;
            case FILTER_INDEX_COLOR:
                filterLayout = colorFilterLayout;
                settingKey = "danmaku_color";
        }

        boolean selected = filterStates.get(filterIndex);
        if (toggle) {
            boolean selectedValue = !filterStates.get(filterIndex);
            selected = selectedValue;
            filterStates.set(filterIndex, selected);
        }

        if (filterLayout != null && fromSync) {
            setFilterSelected(filterLayout, selected);
        }

        if (!fromSync && presenter != null && !TextUtils.isEmpty(settingKey)) {
            ((DanmuSettingPresenter)presenter).onBooleanSettingChanged(settingKey, selected);
        }

        if (!fromSync) {
            setResetState(true);
        }
    }

    /**
     * Sets the image state, then redraws the row from what the image reports, so text and glyph
     * match the image.
     */
    public final void setFilterSelected(ViewGroup group, boolean selected) {
        View image = group.findViewById(R.id.danmaku_setting_item_image);
        image.setSelected(selected);
        updateFilterItem(group, image.isSelected());
    }

    /**
     * The list container follows blackWhiteState; forceUpdateSwitch also makes the switch and its
     * description match that state.
     */
    public final void updateWordListVisibility(boolean forceUpdateSwitch) {
        if (blackWhiteState) {
            bannedWordsContainer.setVisibility(View.VISIBLE);
        } else {
            bannedWordsContainer.setVisibility(View.GONE);
        }

        if (forceUpdateSwitch) {
            bannedWordsSwitch.setChecked(blackWhiteState);
            updateBannedWordsTitle();
        }

    }

    /**
     * Only the row's click listener, title and unchecked glyph are set here; the selected state is
     * left to setFilterSelected and updateFilterItem.
     */
    public final void bindFilterItem(ViewGroup group, int labelRes, int iconRes) {
        group.setOnClickListener(this);
        TextView label = group.findViewById(R.id.danmaku_setting_item_text);
        label.setText(labelRes);
        PlayerIconTextView icon = group.findViewById(R.id.danmaku_setting_item_image);
        icon.setText(iconRes);
    }

    /**
     * Moves the bar for a known key and always caches the value, so an unknown key is stored
     * without changing any bar.
     */
    public final void applyConfigValue(String configKey, float value) {
        if ("danmaku_grade".equals(configKey)) {
            gradeSeekbar.setProgress(gradeToProgress(value));
        } else if ("danmaku_alpha".equals(configKey)) {
            // For example, alpha 0.85 rounds to 85, and minus 10 gives progress 75.
            opacitySeekbar.setProgress(Math.round(100.0F * value) - 10);
        } else if ("danmaku_display_area".equals(configKey)) {
            areaSeekbar.setProgress(Math.round(value));
        } else if ("danmaku_speed".equals(configKey)) {
            speedSeekbar.setProgress(speedToProgress(value));
        } else if ("danmaku_text_scale".equals(configKey)) {
            textScaleSeekbar.setProgress(textScaleToProgress(value));
        }

        displayValues.put(configKey, value);
    }

    /**
     * Grade runs opposite to progress: 1 gives 100, 2 gives 50, 3 gives 0, and any other value
     * falls back to 100; the comparison is exact.
     */
    public final int gradeToProgress(float grade) {
        if (grade == 1.0F) {
            return 100;
        } else if (grade == 2.0F) {
            return 50;
        } else {
            return grade == 3.0F ? 0 : 100;
        }
    }

    public static int progressToGrade(DanmuSettingsView view, int progress) {
        // Bands below 26 give 3, 26 to 75 give 2, and 76 and above give 1; for example, progress
        // 30 gives grade 2.
        return progress < 26 ? 3 : (progress < 76 ? 2 : 1);
    }

    public static int snapGradeProgress(DanmuSettingsView view, int progress) {
        // Uses the same bands as progressToGrade, but snaps to the bar stops 0, 50 and 100; for
        // example, 80 snaps to 100.
        return progress < 26 ? 0 : (progress < 76 ? 50 : 100);
    }

    public static float progressToAlpha(DanmuSettingsView view, int progress) {
        // Divides progress by 100; for example, 75 gives 0.75.
        return (float)progress / 100.0F;
    }


    /**
     * Exact matches map to the five stops: 2.0 gives 0, 1.5 gives 25, 1.0 gives 50, 0.75 gives 75
     * and 0.5 gives 100. Any other speed falls back to 50. These literals are exact in binary, so
     * values built from the same literals always match.
     */
    public final int speedToProgress(float speed) {
        if (speed == 2.0F) {
            return 0;
        } else if (speed == 1.5F) {
            return 25;
        } else if (speed == 1.0F) {
            return 50;
        } else if (speed == 0.75F) {
            return 75;
        } else {
            return speed == 0.5F ? 100 : 50;
        }
    }

    public final int snapTextScale(int progress) {
        // Rounds to the nearest 25-step stop, with bands below 13, 13 to 37, 38 to 62, 63 to 87,
        // and 88 and above; for example, 40 snaps to 50.
        return progress < 13 ? 0 : (progress < 38 ? 25 : (progress < 63 ? 50 : (progress < 88 ? 75 : 100)));
    }

    /**
     * Only the exact stops 0, 50, 75 and 100 have their own scale; 25 and every other progress
     * fall through to the default 1.0, so callers should snap progress first.
     */
    public static float progressToTextScale(DanmuSettingsView view, int progress) {
        float result;
        switch (progress) {
            case 0:
                result = 0.667F;
                break;
            case 25:
            default:
                result = 1.0F;
                break;
            case 50:
                result = 1.333F;
                break;
            case 75:
                result = 1.667F;
                break;
            case 100:
                result = 2.0F;
        }

        return result;
    }

    /**
     * Float equality is exact, so 0.667F and the other values match only when they come from the
     * same float literals, as progressToTextScale produces; anything else maps to 25.
     */
    public final int textScaleToProgress(float scale) {
        byte result;
        if (scale == 0.667F) {
            result = 0;
        } else if (scale == 1.0F) {
            result = 25;
        } else if (scale == 1.333F) {
            result = 50;
        } else if (scale == 1.667F) {
            result = 75;
        } else if (scale == 2.0F) {
            result = 100;
        } else {
            result = 25;
        }

        return result;
    }

    /**
     * Returns a label only for the exact stops 0, 25, 50, 75 and 100; other progress keeps the
     * default label.
     */
    public final String textScaleLabel(int progress) {
        String label = "标准";
        if (progress == 0) {
            label = "小";
        } else if (progress == 25) {
            label = "标准";
        } else if (progress == 50) {
            label = "大";
        } else if (progress == 75) {
            label = "超大";
        } else if (progress == 100) {
            label = "特大";
        }
        return label;
    }

    /**
     * Uses the same stops as textScaleLabel; pass a value on a 25-step stop, or the default label
     * comes back.
     */
    public final String speedLabel(int progress) {
        String label = "正常";
        if (progress == 0) {
            label = "超慢";
        } else if (progress == 25) {
            label = "慢";
        } else if (progress == 50) {
            label = "正常";
        } else if (progress == 75) {
            label = "快";
        } else if (progress == 100) {
            label = "超快";
        }
        return label;
    }

    /**
     * Sends a rules custom event named "<page>_danmurules". Presenter must be a non-null
     * DanmuSettingPresenter.
     */
    public final void sendRulesEvent(int eventId) {
        // Holds the program name, the upload title, the current user id and an spm built for
        // "danmurules".
        HashMap paramsMap = new HashMap(5);
        paramsMap.put("aid", ((DanmuSettingPresenter) presenter).playerConfig.getProgramName());
        paramsMap.put("vid", ((DanmuSettingPresenter) presenter).playerConfig.getUploadTitle());
        paramsMap.put("uid", DanmakuUtils.getCurrentUserId());
        paramsMap.put("spm", ListUtils.buildSpm(((DanmuSettingPresenter)this.presenter).playerConfig, "danmurules", false));
        UtTracker pageUt = ServiceLocator.get(UtTracker.class);
        DanmakuSession session = ((DanmuSettingPresenter)this.presenter).playerConfig;
        String pageName = ListUtils.getPageName(session);
        // The page name is read twice from the same session, once for the page argument and once
        // for the event name prefix.
        String pageName2 = ListUtils.getPageName(((DanmuSettingPresenter)this.presenter).playerConfig);
        pageUt.utCustomEvent(pageName, eventId, pageName2 + "_danmurules", "", "", paramsMap);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to portrait makes the next hide skip its report.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            reportEnabled = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME, BACK and POWER also make the next hide skip its report; the key is still passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME ||
                keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_POWER) {
            reportEnabled = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static helper that sets the contour switch, shows the matching enabled or disabled subtitle,
     * and sends "barrage_contour" to the presenter when one is set.
     */
    public static void setContourChecked(DanmuSettingsView view, boolean isChecked) {
        view.barrageContourSwitch.setChecked(isChecked);
        String notificationText = view.getResources().getString(isChecked ? R.string.barrage_setting_contour_switch_subtitle_enable : R.string.barrage_setting_contour_switch_subtitle_disable);

        view.barrageContourSubtitle.setText(notificationText);
        if (view.presenter != null) {
            ((DanmuSettingPresenter)view.presenter).onBooleanSettingChanged("barrage_contour", isChecked);
        }

    }

}
