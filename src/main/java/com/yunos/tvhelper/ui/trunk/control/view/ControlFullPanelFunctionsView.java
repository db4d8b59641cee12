/*
 * A full-screen control panel that shows the title, language row and function grid for the current
 * projection, and decides whether to pop a guide bubble over the window. onFinishInflate looks up
 * the views and fills them from the projection manager's current request whenever its state is not
 * IDLE. updateTitle, updateLanguage and updateItemAlpha refresh the panel later. showGuide chooses
 * between a definition-upgrade bubble (HBR or 1080P) and a danmaku bubble. It uses stored flags
 * and timestamps so that a guide that was clicked, or shown too recently, is skipped. The view
 * fields are assigned in onFinishInflate, so the update methods depend on inflation having
 * finished.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.Logger2;
import app.util2.StringUtils;
import lib.cast.biz.CastAbility;
import app.cast.state.CastStatsReporter;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.cast.uikit.core.display.util.DisplayUtils;
import app.core.config.AppConfig;
import lib.helper.biz.support.api.ProjAudioInfo;
import app.tlog.TLogLogger;
import app.shake.DanmaBubbleDismissTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.playerservice.data.MediaMap;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.trunk.control.data.FunItem;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayType;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjStat;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class ControlFullPanelFunctionsView extends ControlFunctionsView {

    /**
     * These views are looked up in onFinishInflate and stay null until then.
     */
    public TextView titleView;
    public TextView langView;
    public LinearLayout langContainer;

    public ControlFullPanelFunctionsView(Context context) {
        super(context);
    }


    public ControlFullPanelFunctionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlFullPanelFunctionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateLayout() {
        // Inflating with this view as the root attaches the layout's children directly, so
        // onFinishInflate can find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_funs_full_layout, this);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        funcGrid = (FuncGridLayout) findViewById(R.id.fun_container_full);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        langView = (TextView) this.findViewById(R.id.func_lang);
        langContainer = (LinearLayout) this.findViewById(R.id.func_lang_ll);
        // The language row starts hidden and is shown only when a non-video request carries a
        // language.
        langContainer.setVisibility(GONE);
        setTextMarqueen(titleView);

        // A request is read only while projection is not IDLE, so an idle panel keeps the title
        // and language row it inflated with.
        if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat != DlnaProjStat.IDLE) {
            DlnaProjReq curPush = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq();
            titleView.setText(curPush.mTitle);
            // The row is hidden for an empty language, and also for VIDTYPE requests even when
            // they have a language.
            if (!StringUtils.isNotEmpty(curPush.mLang) || curPush.mPlayType == DlnaPlayType.VIDTYPE) {
                langContainer.setVisibility(GONE);
            } else {
                langContainer.setVisibility(VISIBLE);
                langView.setText(curPush.mLang);
            }
        }

        // The tap is forwarded only when a panel listener has been set, and is otherwise ignored.
        langContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != panelListener) {
                    panelListener.onLangClick();
                }
            }
        });


    }

    /**
     * Each of these listeners forwards a fixed FunItem value to the inherited onFunClick, so every
     * grid cell shares one click path.
     */
    public View.OnClickListener episodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFunClick(FunItem.FunValue.EPISODE);
        }
    };


    public View.OnClickListener definitionListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFunClick(FunItem.FunValue.DEFINITION);
        }
    };


    public View.OnClickListener speedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onFunClick(FunItem.FunValue.SPEED);
        }
    };

    public View.OnClickListener danmaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The guide callback is notified before the click is handled, so it hears of the
            // danmaku tap even if onFunClick changes the panel.
            if (null != guideCallback) {
                guideCallback.onDanmaClick();
            }
            onFunClick(FunItem.FunValue.DANMA);
        }
    };


    /**
     * A marquee scrolls only on a single-line view that is selected or focused, so all five
     * settings are needed for a long title to scroll.
     */
    private void setTextMarqueen(TextView view) {
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setSingleLine(true);
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }


    @Override
    public void updateTitle() {
        // Only the title is refreshed here, and nothing changes while projection is IDLE.
        if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat != DlnaProjStat.IDLE) {
            DlnaProjReq curPush = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq();
            titleView.setText(curPush.mTitle);
        }
    }


    @Override
    public void updateLanguage(String text) {
        // A null or empty text hides the whole language row instead of showing a blank label.
        if (!TextUtils.isEmpty(text)) {
            Logger2.info("ControlFullPanelFunctionsView", "updatelanguge:" + text);
            langContainer.setVisibility(VISIBLE);
            langView.setText(text);
        } else {
            langContainer.setVisibility(GONE);
        }
    }


    @Override
    public void updateItemAlpha(FunItem.FunValue value, FuncGridLayout root, View funItem) {
        // An item stays fully opaque unless the cast ability says its feature is unsupported.
        boolean hasItem = true;
        if (value == FunItem.FunValue.SPEED) {
            hasItem = CastAbility.getInstance().supportSpeed;
        } else if (value == FunItem.FunValue.DANMA) {
            hasItem = CastAbility.getInstance().supportDanmaku;
        } else {
            // Only SPEED and DANMA are dimmed, and every other value returns without touching any
            // view.
            return;
        }

        View view = null;
        // With no item passed in, the grid's children are searched for the first one whose tag
        // holds this value. A grid with no match leaves the view null, so nothing is changed.
        if (null == funItem && root != null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                View item = root.getChildAt(i);
                FunItem superFunItem = (FunItem) item.getTag();
                if (null != superFunItem) {
                    if (superFunItem.value == value) {
                        view = item;
                        break;
                    }
                }
            }
        } else {
            view = funItem;
        }

        if (null != view) {
            if (!hasItem) {
                // An unsupported feature is drawn at half opacity and a supported one at full
                // opacity.
                view.setAlpha(0.5f);
            } else {
                view.setAlpha(1f);
            }
        }
    }

    @Override
    public void showGuide(boolean showHBR) {
        // These flags start false and are set by one of two branches: showHBR picks the HBR check,
        // and otherwise the 1080P check runs.
        boolean hasHBR = false;
        boolean isHBR = false;
        boolean clickDefinition = false;
        boolean timeOver24 = false;

        boolean showHBRGuide = false;
        boolean showDanmaGuide = false;
        // The grid's bubble view is read up front. A guide is shown only while that view is not
        // already visible.
        View hbrbubble = funcGrid.getBubbleView();
            String definition = ((DlnaProjMgr) DlnaApiBu.api().proj()).getDefinition();

            if(showHBR) {
                hasHBR = AppOCfg_multiscreen.enableShowHBR();
                ProjAudioInfo _Info = ((DlnaProjMgr) DlnaApiBu.api().proj()).getCachedCtrl();
                if (_Info != null && hasHBR) {
                    // definitionsJson maps a language key to a JSON array of definition names.
                    JSONObject definitionMap = JSON.parseObject(_Info.definitionsJson);
                    boolean isset = false;
                    if (definitionMap != null) {
                        String ext = _Info.curLang;
                        if (TextUtils.isEmpty(ext)) {
                            // With no current language, the last non-empty key in the map's
                            // iteration order is used as the lookup key.
                            for (String item : definitionMap.keySet()) {
                                if (!TextUtils.isEmpty(item)) {
                                    ext = item;
                                }
                            }
                        }
                        try {
                            JSONArray definitions = JSON.parseArray(definitionMap.getString(ext));
                            if (definitions != null) {
                                for (int i = 0; i < definitions.size(); i++) {
                                    // 57 is the quality id of HBR
                                    if (MediaMap.getQualityType((String) definitions.get(i)) == 57) {
                                        isset = true;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    // HBR counts as available only if the remote config enables it and the chosen
                    // language lists a quality of type 57. A parse failure leaves isset false.
                    hasHBR = isset;
                    // isHBR is true when the current definition name contains the marker string,
                    // meaning the user is already on it.
                    isHBR = !TextUtils.isEmpty(definition) && definition.contains("帧享");
                    clickDefinition = DatabaseHelperLogger.getBoolean(AppConfig.app.mAppCtx, "click_definition", false);
                    long lastTime = DatabaseHelperLogger.getLong(AppConfig.app.mAppCtx, "show_definition_guide_time", -1L) ;
                    // If the stored time is missing it defaults to -1, so the gap is about the
                    // current time and normally exceeds the threshold, which lets the first guide
                    // show. For example, a last show at 1,000 ms with a 500 ms threshold passes at
                    // 2,000 ms.
                    timeOver24 = System.currentTimeMillis() - lastTime > ((Orange) SupportApiBu.api().orange()).config().get_show_guide_time_ms();
                    // All four conditions must hold: HBR is available, it is not already playing,
                    // the definition was never clicked, and enough time has passed.
                    showHBRGuide = hasHBR && !isHBR && !clickDefinition && timeOver24;
                    Logger2.info("CastUtils","showHBRGuide:" + showHBRGuide
                            + ",hasHBR:" + hasHBR
                            + ",isHBR:" + isHBR
                            + ",clickDefinition:" + clickDefinition + ",timeOver24:" + timeOver24);
                    ((TLogLogger) SupportApiBu.api().tlog()).logError("CastUtils","showHBRGuide:" + showHBRGuide
                            + ",hasHBR:" + hasHBR
                            + ",isHBR:" + isHBR
                            + ",clickDefinition:" + clickDefinition + ",timeOver24:" + timeOver24);
                } else {
                    hasHBR = false;
                }
            } else {
                // The 1080P path checks only the config switch and does not inspect the available
                // definitions the way the HBR path does.
                hasHBR = AppOCfg_multiscreen.enableShow1080P();
                if(hasHBR) {
                    isHBR = !TextUtils.isEmpty(definition) && definition.toLowerCase().contains("1080p");
                    clickDefinition = DatabaseHelperLogger.getBoolean(AppConfig.app.mAppCtx, "click_definition", false);
                    long lastTime = DatabaseHelperLogger.getLong(AppConfig.app.mAppCtx, "show_definition_guide_time", -1L);
                    timeOver24 = System.currentTimeMillis() - lastTime > ((Orange) SupportApiBu.api().orange()).config().get_show_guide_1080_time_ms();
                    // hasHBR is already known to be true here, so only the other three conditions
                    // decide.
                    showHBRGuide = !isHBR && !clickDefinition && timeOver24;
                    Logger2.info("CastUtils","showHBRGuide:" + showHBRGuide
                            + ",hasHBR:" + hasHBR
                            + ",isHBR:" + isHBR
                            + ",clickDefinition:" + clickDefinition + ",timeOver:" + timeOver24);
                    ((TLogLogger) SupportApiBu.api().tlog()).logError("CastUtils","showHBRGuide:" + showHBRGuide
                            + ",hasHBR:" + hasHBR
                            + ",isHBR:" + isHBR
                            + ",clickDefinition:" + clickDefinition + ",timeOver:" + timeOver24);
                } else {
                    showHBRGuide = false;
                    isHBR = false;
                    clickDefinition = false;
                    timeOver24 = false;
                }
            }

            // This label is reported to stats so the two definition guides can be told apart.
            String definitionClick = "1080p";
            if(showHBR) {
                definitionClick = "hbr";
            }
            long dismissDelayTime = ((Orange) SupportApiBu.api().orange()).config().get_dismiss_definition_guide_time_ms();
            if (showHBRGuide) {
                // A bubble that is already visible is not re-added, rescheduled or re-reported.
                if (hbrbubble != null && hbrbubble.getVisibility() != View.VISIBLE) {
                    CastStatsReporter.reportGuideShow(definitionClick);
                    // show the definition bubble on the window's decor view
                    try {
                        LinearLayout bubbleLayout = funcGrid.bubbleLayout;
                        if (bubbleLayout != null && bubbleLayout.getVisibility() != View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) funcGrid.bubbleLayout.getLayoutParams();
                            // The bubble is placed from the definition cell's coordinates. At a
                            // density of 3, dp2px(40) is 120, so a definitionX of 300 gives a left
                            // margin of 180.
                            layoutParams.leftMargin = funcGrid.definitionX - (int) DisplayUtils.dp2px(40.0F);
                            // With the danmaku row visible the bubble sits 8dp above the
                            // definition cell's Y, and otherwise 20dp above it.
                            if (funcGrid.danmaVisible) {
                                layoutParams.topMargin = funcGrid.definitionY - (int) DisplayUtils.dp2px(8.0F);
                            } else {
                                layoutParams.topMargin = funcGrid.definitionY - (int) DisplayUtils.dp2px(20.0F);
                            }
                            ((ViewGroup) ((Activity) funcGrid.getContext()).getWindow().getDecorView())
                                    .addView(funcGrid.bubbleLayout, layoutParams);
                            // The bubble layout is added to the activity's decor view, so it can
                            // draw outside this panel's bounds. This requires the grid's context
                            // to be an Activity.
                            funcGrid.bubbleLayout.setVisibility(View.VISIBLE);
                            if (showHBR) {
                                funcGrid.bubbleText.setText("帧享观影新体验");
                                int horizontal = (int) DisplayUtils.dp2px(5.0F);
                                int vertical = (int) DisplayUtils.dp2px(5.0F);
                                funcGrid.bubbleText.setPadding(horizontal, vertical, horizontal, vertical);
                            } else {
                                funcGrid.bubbleText.setText("切换 1080P");
                                int horizontal = (int) DisplayUtils.dp2px(10.0F);
                                int vertical = (int) DisplayUtils.dp2px(5.0F);
                                funcGrid.bubbleText.setPadding(horizontal, vertical, horizontal, vertical);
                            }
                            Logger2.info("FuncGridLayout", "showBubbleView");
                        }
                    } catch (Exception e) {
                        Logger2.error("FuncGridLayout", e.toString());
                    }
                    // The show time is saved even if adding the bubble threw, so the next
                    // definition guide is throttled either way.
                    DatabaseHelperLogger.putLong(AppConfig.app.mAppCtx, "show_definition_guide_time", System.currentTimeMillis());
                    // After the delay from remote config, the grid dismisses the bubble.
                    AppConfig.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            funcGrid.dismissBubble();
                        }
                    }, dismissDelayTime);
                }
             } else {
                // The danmaku guide is considered only when no definition guide is due. It is not
                // reached when a definition guide was due but its bubble was already visible.
                showDanmaGuide = true;
                hbrbubble = funcGrid.getBubbleView();
                boolean supportDanma = CastAbility.getInstance().supportDanmaku;
                boolean click = DatabaseHelperLogger.getBoolean(AppConfig.app.mAppCtx, "click_danmaku", false);
                long time = DatabaseHelperLogger.getLong(AppConfig.app.mAppCtx, "show_danmaku_guide_time", -1L);
                // This uses the same remote threshold as the HBR guide, measured against the
                // danmaku guide's own stored timestamp.
                boolean mOver24 = System.currentTimeMillis() - time  > ((Orange) SupportApiBu.api().orange()).config().get_show_guide_time_ms();
                if (supportDanma && !click && mOver24) {
                    // The timestamp is saved as soon as the guide qualifies, before the bubble is
                    // added. This happens even if the visibility checks below then skip showing
                    // it.
                    DatabaseHelperLogger.putLong(AppConfig.app.mAppCtx, "show_danmaku_guide_time", System.currentTimeMillis());
                    showDanmaGuide = true;
                }else{
                    showDanmaGuide = false;
                }
                Logger2.info("ControlFullPanelFunctionsView","show:" +showDanmaGuide + ",supportDanmaku:"+supportDanma+",click:"+click+",timeOver24:"+mOver24);
                dismissDelayTime = ((Orange) SupportApiBu.api().orange()).config().get_dismiss_definition_guide_time_ms();
                if (showDanmaGuide && hbrbubble != null && hbrbubble.getVisibility() != View.VISIBLE) {
                    CastStatsReporter.reportGuideShow("danmaku");
                    // show the danmaku bubble on the window's decor view
                    try {
                        // The bubble is placed only when the danmaku cell is visible in the grid,
                        // offset 20dp left of and 8dp above its coordinates. The dismiss task is
                        // posted regardless.
                        if (funcGrid.danmaVisible) {
                            LinearLayout bubbleLayout = funcGrid.bubbleLayout;
                            if (bubbleLayout != null && bubbleLayout.getVisibility() != View.VISIBLE) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) funcGrid.bubbleLayout.getLayoutParams();
                                layoutParams.leftMargin = funcGrid.danmaX - (int) DisplayUtils.dp2px(20.0F);
                                layoutParams.topMargin = funcGrid.danmaY - (int) DisplayUtils.dp2px(8.0F);
                                ((ViewGroup) ((Activity) funcGrid.getContext()).getWindow().getDecorView())
                                        .addView(funcGrid.bubbleLayout, layoutParams);
                                funcGrid.bubbleLayout.setVisibility(View.VISIBLE);
                                funcGrid.bubbleText.setText("投屏弹幕超精彩");
                                int horizontal = (int) DisplayUtils.dp2px(5.0F);
                                int vertical = (int) DisplayUtils.dp2px(5.0F);
                                funcGrid.bubbleText.setPadding(horizontal, vertical, horizontal, vertical);
                                Logger2.info("FuncGridLayout", "showDanmaBubbleView");
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("FuncGridLayout", e.toString());
                    }
                    // The danmaku bubble is removed by a separate task posted with the same remote
                    // delay as the definition bubble.
                    AppConfig.handler.postDelayed(new DanmaBubbleDismissTask(this), dismissDelayTime);
                }

            }
    }

    /**
     * This is the grid's laid-out height, which View reports as 0 before the first layout pass.
     */
    public int getFunHeight(){
        return funcGrid.getHeight();
    }

}
