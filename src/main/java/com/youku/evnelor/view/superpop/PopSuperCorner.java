/*
 * Shows a two-stage pop-up animation, first a half-screen Lottie with a countdown skip label and
 * then a small corner Lottie, once the animation files it needs have been prefetched. bindRequest
 * records the zip list from the bound config. initView works out the expected file names and
 * starts a prefetch for each one, with this view as the listener. onPrefetchResult collects the
 * matching items and calls buildView on the main thread once every name has a file. buildView
 * wires clicks and starts the countdown on messageHandler, which switches to showCornerLottie at
 * zero; fileNames index 0 drives the half view and index 1 the corner view.
 */
package com.youku.evnelor.view.superpop;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import game.adapter.GameLog;
import app.evnelor.util2.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.PopMonitor;
import app.core.prefetch.material.MaterialListener;
import app.core.prefetch.material.PrefetchResult;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.octopus.prefetch.PrefetchManager;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import java.util.ArrayList;
import java.util.List;

@PLViewInfo(type = "view_type_53")
public class PopSuperCorner extends YoukuPopBaseView implements MaterialListener {
    /**
     * Set to 0 in the static block and used as list index 0, span start 0, visibility VISIBLE and
     * the final countdown value.
     */
    public static final int INITIAL_VALUE;
    public View closeView;
    public View cornerView;
    /**
     * Prefetched files gathered by onPrefetchResult; it stays null until the first non-null result
     * arrives, and findFileInfo searches it by name.
     */
    public List<PrefetchResult.PrefetchItem> fileInfos;
    /**
     * Expected animation names, set in initView before any fetch starts; index 0 is the half
     * animation and index 1 the corner animation.
     */
    public List<String> fileNames;
    public View halfView;
    public HuDongPopRequest request;
    /**
     * Taken from preLoadZipList in bindRequest; initView does nothing while this is null.
     */
    public List<String> zipList;
    public LottieAnimationView halfLottie = null;
    public TextView skipText = null;
    public LottieAnimationView cornerLottie = null;
    /**
     * Target of the first custom event; a click on the corner navigates here, or closes the pop
     * when it is empty.
     */
    public String transitionUri;
    /**
     * Default skip label, replaced in buildView when the task data has a non-null closeText.
     */
    public String closeText = "跳过";
    // what 0: countdown tick on the skip text, 1: hide the half view, 2: close the pop
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so every view change below happens on the UI thread
            // whatever thread posted the message.
            int what = msg.what;
            if (what == 0) {
                if (PopSuperCorner.this.skipText != null) {
                    // arg1 is the seconds left, so with arg1 = 3 the label reads "3 " followed by
                    // closeText.
                    String stringPlus = msg.arg1 + " " + PopSuperCorner.this.closeText;
                    SpannableString spannableString = new SpannableString(stringPlus);
                    // Colours characters 0 to 1 (the first digit) red; flag 17 is
                    // Spannable.SPAN_INCLUSIVE_EXCLUSIVE.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5240")), PopSuperCorner.INITIAL_VALUE, 1, 17);
                    PopSuperCorner.this.skipText.setText(spannableString);
                    // Re-posts itself one second later with arg1 - 1. Starting from autoCloseTime
                    // 3, the label shows 3, 2, 1 and 0 at 0 s, 1 s, 2 s and 3 s, and the 0 tick
                    // switches to the corner.
                    if (msg.arg1 > PopSuperCorner.INITIAL_VALUE) {
                        Message countTimeMsg = messageHandler.obtainMessage();
                        countTimeMsg.what = 0;
                        countTimeMsg.arg1 = msg.arg1 - 1;
                        PopSuperCorner.this.messageHandler.sendMessageDelayed(countTimeMsg, 1000);
                        return;
                    } else if (msg.arg1 == PopSuperCorner.INITIAL_VALUE) {
                        PopSuperCorner.this.showCornerLottie();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            } else if (what != 1) {
                if (what == 2) {
                    PopSuperCorner.this.closePop();
                    return;
                }
                return;
            } else {
                // Sent by showCornerLottie; it repeats the direct GONE there through the queue.
                if (PopSuperCorner.this.halfView != null) {
                    PopSuperCorner.this.halfView.setVisibility(View.GONE);
                }
                return;
            }
        }
    };

    static {
        INITIAL_VALUE = 0;
    }

    public PopSuperCorner(Context context) {
        super(context);
    }

    @Override
    public void initContext(Context context) {
    }

    /**
     * A materialValue that fails to parse yields an empty object, which makes buildView stop
     * before it inflates anything beyond the container.
     */
    private JSONObject getTaskData() {
        try {
            return JSON.parseObject(this.xspaceConfigItem.materialInfo.materialValue);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Both SPM and SCM fall back to an empty string when no config item is bound.
     */
    private String getSPM() {
        XspaceConfigBaseItem configBaseItem = this.xspaceConfigItem;
        if (configBaseItem != null) {
            return configBaseItem.spm;
        }
        return "";
    }

    private String getSCM() {
        XspaceConfigBaseItem configBaseItem = this.xspaceConfigItem;
        if (configBaseItem != null) {
            return configBaseItem.scm;
        }
        return "";
    }

    /**
     * Must run before initView, because initView skips all prefetching while zipList is still
     * null.
     */
    @Override
    public void bindRequest(HuDongPopRequest request) {
        this.request = request;
        XspaceConfigBaseItem configBaseItem = this.xspaceConfigItem;
        if (!(configBaseItem == null || configBaseItem.materialInfo == null)) {
            if (this.xspaceConfigItem.materialInfo.formatMaterialValue != null) {
                this.zipList = this.xspaceConfigItem.materialInfo.formatMaterialValue.preLoadZipList;
            }
        }
    }

    /**
     * Starts one prefetch per expected file name; buildView runs later from onPrefetchResult, not
     * from here.
     */
    @Override
    public void initView() {
        List<String> list;
        try {
            // The assignment inside the condition only tests that zipList is non-null; the loops
            // below read the field.
            if (this.xspaceConfigItem != null && (list = this.zipList) != null) {
                this.fileNames = this.xspaceConfigItem.materialInfo.formatMaterialValue.fileNameList;
                // A configured name list with fewer than two entries is replaced by the zip names
                // without their extension, so ["a.zip", "b.zip"] becomes ["a", "b"].
                if (this.fileNames == null || this.fileNames.size() < 2) {
                    this.fileNames = new ArrayList();
                    for (String zip : this.zipList) {
                        this.fileNames.add(EvneLorUtils.getFileNameWithoutExt(zip));
                    }
                }
                for (String fileName : this.fileNames) {
                    // Each fetch reports back through onPrefetchResult on this object.
                    PrefetchManager.fetch("YoukuEvneLor", fileName, this);
                }
            }
        } catch (Exception e) {
            // Any failure while preparing the names or fetches logs the error and posts what = 2,
            // which closes the pop.
            GameLog.errorWithThrowable("PopSuper", e.getMessage(), e);
            Handler handler = this.messageHandler;
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 2;
                this.messageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds the content only when material data exists and the first custom event is non-empty;
     * otherwise the view stays INVISIBLE and nothing is wired.
     */
    public final void buildView() {
        // The view stays INVISIBLE (4) here. setVisibility(View.GONE) elsewhere is GONE, and INITIAL_VALUE
        // (0) used as a visibility is VISIBLE.
        setVisibility(View.INVISIBLE);
        if (this.xspaceConfigItem != null && this.xspaceConfigItem.materialInfo != null && this.xspaceConfigItem.materialInfo.materialValue != null) {
            // Inflated once and kept in contentView, so a repeated call reuses the same layout.
            if (contentView == null) {
                contentView = LayoutInflater.from(this.context).inflate(R.layout.layer_type_super_corner, null);
                addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // An empty parse result, from bad or empty JSON, skips everything below.
            JSONObject taskData = getTaskData();
            if (!taskData.isEmpty()) {
                String customCloseText = taskData.getString("closeText");
                if (customCloseText != null) {
                    this.closeText = customCloseText;
                }
                // fastjson's getIntValue returns 0 for a missing key, so no autoCloseTime means
                // the countdown shows 0 and goes straight to the corner.
                int autoCloseTime = taskData.getIntValue("autoCloseTime");
                JSONArray customEventList = taskData.getJSONArray("customEventList");
                if (!(customEventList == null || customEventList.isEmpty())) {
                    // Only the first event in customEventList is used; later entries are ignored.
                    JSONObject customEvent = customEventList.getJSONObject(INITIAL_VALUE);
                    if (customEvent != null && !customEvent.isEmpty()) {
                        this.transitionUri = customEvent.getString("transitionUri");
                        trackClick(this.transitionUri);
                        this.halfView = contentView.findViewById(R.id.layer_super_corner_half);
                        this.halfLottie = (LottieAnimationView) contentView.findViewById(R.id.layer_super_corner_half_lottie);
                        this.skipText = (TextView) contentView.findViewById(R.id.layer_super_corner_half_skip);
                        this.cornerView = contentView.findViewById(R.id.layer_super_corner_corner);
                        this.cornerLottie = (LottieAnimationView) contentView.findViewById(R.id.layer_super_corner_corner_lottie);
                        this.closeView = contentView.findViewById(R.id.layer_super_corner_close);
                        // The views must be looked up before the listeners and the countdown
                        // below, which dereference them.
                        prepareShow();
                        // Skipping jumps straight to the corner stage; showCornerLottie removes
                        // the pending countdown ticks.
                        this.skipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopSuperCorner.this.showCornerLottie();
                            }
                        });
                        // A click on the half animation navigates to transitionUri and records the
                        // click; exceptions are printed and swallowed.
                        this.halfLottie.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    PopSuperCorner.this.navigateToUri(PopSuperCorner.this.getContext(), PopSuperCorner.this.transitionUri);
                                    PopMonitor.getInstance().onClick(PopSuperCorner.this.baseConfigItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // With an empty transitionUri the corner click closes the pop instead, and
                        // the click is recorded either way.
                        this.cornerLottie.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (!TextUtils.isEmpty(PopSuperCorner.this.transitionUri)) {
                                        PopSuperCorner.this.navigateToUri(PopSuperCorner.this.getContext(), PopSuperCorner.this.transitionUri);
                                    } else {
                                        PopSuperCorner.this.closePop();
                                    }
                                    PopMonitor.getInstance().onClick(PopSuperCorner.this.baseConfigItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Closing marks the config invalid for today, records the close and closes
                        // the pop.
                        this.closeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PopSuperCorner.this.cornerView != null) {
                                    PopSuperCorner.this.cornerView.setVisibility(View.GONE);
                                }
                                if (PopSuperCorner.this.xspaceConfigItem != null) {
                                    // With timesType "closeOver" the show count rises only here,
                                    // on a close click that has a request, rather than at build
                                    // time.
                                    app.evnelor.util.EvneLorUtils.saveTodayInvalidConfigInfo(PopSuperCorner.this.xspaceConfigItem);
                                    if (PopSuperCorner.this.request != null && PopSuperCorner.this.xspaceConfigItem.formatBizExtProperty != null) {
                                        if ("closeOver".equals(PopSuperCorner.this.xspaceConfigItem.formatBizExtProperty.timesType) && PopSuperCorner.this.baseConfigItem != null) {
                                            app.evnelor.util.EvneLorUtils.increasePopShowCount(PopSuperCorner.this.baseConfigItem.uuid);
                                        }
                                    }
                                }
                                PopMonitor.getInstance().onClose(PopSuperCorner.this.baseConfigItem, "click");
                                PopSuperCorner.this.closePop();
                            }
                        });
                        // Starts the countdown at autoCloseTime with an immediate first tick.
                        Handler handler = this.messageHandler;
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.what = 0;
                            msg.arg1 = autoCloseTime;
                            this.messageHandler.sendMessage(msg);
                        }
                        try {
                            // Both the name list and the prefetched files must be non-empty, or
                            // the half stage is skipped while the countdown still runs.
                            if (this.halfLottie != null && this.halfView != null && this.cornerView != null && this.fileNames != null && !this.fileNames.isEmpty() && this.fileInfos != null && !this.fileInfos.isEmpty()) {
                                this.halfView.setVisibility(INITIAL_VALUE);
                                this.cornerView.setVisibility(View.GONE);
                                // The half animation is the file matched to fileNames index 0.
                                PrefetchResult.PrefetchItem fileInfo = findFileInfo(this.fileNames.get(INITIAL_VALUE));
                                if (fileInfo != null) {
                                    // The boolean result only selects a fail or success report;
                                    // the view stays shown either way.
                                    boolean animationSuccess = playLottieAnimation(this.halfLottie, fileInfo.filePath, false);
                                    if (this.baseConfigItem != null) {
                                        if (!animationSuccess) {
                                            Log.e("YoukuEvneLor", "**PopSuperCorner.showHalfLottie.animationSuccess.false**");
                                            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
                                            evneLorParameter.state = "fail";
                                            evneLorParameter.scene = "evnelorRunLottieAnimation";
                                            evneLorParameter.clientCode = "2012";
                                            evneLorParameter.clientMsg = "执行lottie失败，" + fileInfo.filePath + "，taskType:" + this.baseConfigItem.type;
                                            EvneLorMonitor.commitStat(evneLorParameter);
                                        } else {
                                            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
                                            evneLorParameter.state = "success";
                                            evneLorParameter.scene = "evnelorRunLottieAnimation";
                                            evneLorParameter.clientMsg = "执行lottie成功，" + fileInfo.filePath + "，taskType:" + this.baseConfigItem.type;
                                            EvneLorMonitor.commitStat(evneLorParameter);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when the half animation is skipped or fails.
                        setPenetrateAlpha(255);
                        if (!(this.xspaceConfigItem == null || this.xspaceConfigItem.formatBizExtProperty == null || this.baseConfigItem == null)) {
                            String times = this.xspaceConfigItem.formatBizExtProperty.timesType;
                            // Any timesType other than "closeOver", including null, counts a show
                            // and stores the show date as soon as the view is built.
                            if (!"closeOver".equals(times)) {
                                app.evnelor.util.EvneLorUtils.increasePopShowCount(this.baseConfigItem.uuid);
                                app.evnelor.util.EvneLorUtils.saveShowDate(this.baseConfigItem.uuid);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached from the countdown at zero, from a skip click or from both; a second call replays
     * the corner animation.
     */
    public final void showCornerLottie() {
        Handler handler = this.messageHandler;
        if (handler != null) {
            // Removing pending what = 0 messages stops the countdown, so a skip part-way through
            // will not trigger a second switch at zero.
            handler.removeMessages(0);
            Message msg = this.messageHandler.obtainMessage();
            msg.what = 1;
            this.messageHandler.sendMessage(msg);
        }
        try {
            // Same guards as the half stage; an exception inside, such as a missing index, is
            // printed and swallowed.
            if (this.cornerLottie != null && this.halfView != null && this.cornerView != null && this.fileNames != null && !this.fileNames.isEmpty() && this.fileInfos != null && !this.fileInfos.isEmpty()) {
                this.halfView.setVisibility(View.GONE);
                this.cornerView.setVisibility(INITIAL_VALUE);
                // Uses the second expected name, so fileNames needs at least two entries here.
                PrefetchResult.PrefetchItem fileInfo = findFileInfo(this.fileNames.get(1));
                if (fileInfo != null) {
                    boolean animationSuccess = playLottieAnimation(this.cornerLottie, fileInfo.filePath, false);
                    if (this.baseConfigItem != null) {
                        if (!animationSuccess) {
                            Log.e("YoukuEvneLor", "**PopSuperCorner.showCornerLottie.animationSuccess.false**");
                            EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
                            evneLorParameter.state = "fail";
                            evneLorParameter.scene = "evnelorRunLottieAnimation";
                            evneLorParameter.clientCode = "2012";
                            evneLorParameter.clientMsg = "执行lottie失败，" + fileInfo.filePath + "，taskType:" + this.baseConfigItem.type;
                            EvneLorMonitor.commitStat(evneLorParameter);
                            return;
                        }
                        EvneLorMonitor.EvneLorParameter evneLorParameter = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
                        evneLorParameter.state = "success";
                        evneLorParameter.scene = "evnelorRunLottieAnimation";
                        evneLorParameter.clientMsg = "执行lottie成功，" + fileInfo.filePath + "，taskType:" + this.baseConfigItem.type;
                        EvneLorMonitor.commitStat(evneLorParameter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first item whose fileName equals the argument, or null when
     * fileInfos is null or nothing matches.
     */
    public final PrefetchResult.PrefetchItem findFileInfo(String fileName) {
        List<PrefetchResult.PrefetchItem> list = this.fileInfos;
        if (list != null) {
            for (int i = INITIAL_VALUE; i < list.size(); i++) {
                PrefetchResult.PrefetchItem fileInfo = this.fileInfos.get(i);
                // Null entries are skipped; the item's own fileName must be non-null, because
                // equals is called on it.
                if (fileInfo != null && fileInfo.fileName.equals(fileName)) {
                    return fileInfo;
                }
            }
        }
        return null;
    }

    /**
     * Items from all fetches accumulate in fileInfos across calls; with names ["a", "b"], a result
     * bringing "a" leaves one of two, and a later one bringing "b" makes two and triggers the
     * build.
     */
    @Override
    public void onPrefetchResult(PrefetchResult result) {
        // A null result reports a resource error and does not count toward completion.
        if (result == null) {
            PopMonitor.onResourceGetError(this.baseConfigItem, "");
            return;
        }
        // Created lazily, so the first result allocates the list that later results add to.
        if (this.fileInfos == null) {
            this.fileInfos = new ArrayList();
        }
        for (PrefetchResult.PrefetchItem fileInfo : result.items) {
            // Items whose names are not expected are dropped; the loop stops as soon as the counts
            // match.
            if (this.fileNames.contains(fileInfo.fileName)) {
                this.fileInfos.add(fileInfo);
                if (this.fileInfos.size() == this.fileNames.size()) {
                    break;
                }
            }
        }
        // build only once every expected file has arrived
        if (this.fileInfos.size() == this.fileNames.size()) {
            // Prefetch callbacks may arrive off the main thread, so the build is posted to the
            // main-looper handler in that case.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopSuperCorner.this.buildView();
                    }
                });
            } else {
                buildView();
            }
        }
    }

    @Override
    public void onPrefetchCallback(PrefetchResult result) {
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }
}
