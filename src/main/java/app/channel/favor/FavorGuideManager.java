/*
 * Decides when to show two favor prompts on a channel page and counts how often each appeared per
 * day. scheduleTips posts a TipsShowTask after 500 ms when the page is visible and selected, the
 * item is not yet favored, guide text exists, the responsive mode check fails and the daily cap
 * allows it. registerEventBus applies similar checks for the bottom capsule and subscribes this
 * object to NODE_PAGE_SELECTED. The handler then tracks list scrolling and, past 2.5 screen
 * heights, shows the CapsulePopup, reports it, records it and schedules its dismissal. Callers
 * must set favor, pageValue, pageSelected and pageVisible before these calls.
 */
package app.channel.favor;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.pip.state.ResponsiveIntelligence;
import app.channel.page.ChannelPageHost;
import app.core.common.api.account.LoginHelper;
import app.core.resource.util.DimenUtils;
import app.core.tracking.ut.proxy.AiProxyHolder;
import app.platform.foldscreen.display.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.page.PageValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

/** 切换顶部Tabs并选中当前页时，引导用户去点赞/关注
 */
public class FavorGuideManager {

    /**
     * Set only when the anchor's context is a ChannelPageHost; while null, both prompts are
     * skipped.
     */
    public ChannelPageHost host;
    public final Context context;
    public final View anchorView;
    public boolean pageSelected;
    public boolean pageVisible;
    /**
     * Starts at the list's top y on screen and then accumulates vertical scroll deltas.
     */
    public int scrollOffset = 0;
    /**
     * Example: a 2000 px tall screen gives a threshold of 5000 px.
     */
    public final float screenThreshold;
    public CapsulePopup capsulePopup;
    public TipsPopup tipsPopup;
    /**
     * Set by TipsShowTask and never cleared here, so the tips bubble appears at most once per
     * manager.
     */
    public boolean tipsShown = false;
    /**
     * Set when the capsule is shown and never cleared here, so the capsule also appears at most
     * once per manager.
     */
    public boolean capsuleShown = false;
    public FavorDTO favor;
    public PageValue pageValue;
    /**
     * Called by CapsuleClickListener before the click is reported.
     */
    public View.OnClickListener externalClickListener;

    public FavorGuideManager(View anchorView) {
        this.anchorView = anchorView;
        context = anchorView.getContext();
        if (context instanceof ChannelPageHost) {
            host = (ChannelPageHost) context;
        }
        screenThreshold = DisplayUtils.getScreenHeight(context) * 2.5f;
    }

    public final void dismissCapsule() {
        try {
            // The isShowing check makes a late or repeated dismissal task harmless.
            if (capsulePopup != null && capsulePopup.isShowing()) {
                capsulePopup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares year and day of year in the default calendar and time zone. A stored day of 0 falls
     * in 1970, so it counts as a different day.
     */
    public final boolean isSameDay(long timeMillis) {
        final Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(System.currentTimeMillis());
        final Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis);
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));
    }


    /**
     * A null string is parsed as "{}" and allows showing. Example: {"day": today, "count": 2}
     * gives 2 < 3, so true; after the third showing the count is 3 and it is false until the next
     * day.
     */
    public final boolean canShowToday(final String spJson) {
        final JSONObject sp = JSON.parseObject(Objects.toString(spJson, "{}"));
        if (sp == null || sp.isEmpty() || !sp.containsKey("day")) {
            // 没记录
            return true;
        }
        final long day = sp.getLong("day");
        if (!isSameDay(day)) {
            // 不同天
            return true;
        }
        final int count = sp.getIntValue("count");
        return count < 3;
    }

    /**
     * Example: with no record, getLongValue gives 0, which is not today, so the record becomes
     * {day: now, count: 1}. A second showing on the same day raises the count to 2.
     */
    public final void recordShown(final String key) {
        final JSONObject sp = JSON.parseObject((Objects.toString(LoginHelper.getSpString("node_favor_sp", key), "{}")));
        JSONObject spNew = sp;
        if (spNew == null) {
            spNew = new JSONObject();
        }
        if (isSameDay(spNew.getLongValue("day"))) {
            spNew.put("count", spNew.getIntValue("count") + 1);
        } else {
            // 不同天
            spNew.put("day", System.currentTimeMillis());
            spNew.put("count", 1);
        }
        // Writes back under the same preference group and key that canShowToday reads.
        LoginHelper.putSpString("node_favor_sp", key, spNew.toJSONString());
    }

    /**
     * Each guard returns silently. The favor and text checks repeat in TipsShowTask only for the
     * tipsShown flag and page selection, so the rest are checked only here.
     */
    public final void scheduleTips() {
        if (!pageVisible || !pageSelected || host == null) {
            return;
        }
        if (favor == null) {
            return;
        }
        if (favor.isFavor) {
            // 已点赞/收藏
            return;
        }
        final String guideText = favor.guideText;
        if (TextUtils.isEmpty(guideText)) {
            // 文案不对
            return;
        }
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        if (!canShowToday(LoginHelper.getSpString("node_favor_sp","key_tips"))) {
            return;
        }
        // 延迟展示Tips
        anchorView.postDelayed(new TipsShowTask(this, guideText), 500L);
    }

    public final void registerEventBus() {
        // Registration requires a non-null host, so the context is a ChannelPageHost whenever
        // onNodePageSelected runs.
        if (!pageVisible || !pageSelected || host == null) {// 页面不可见 | 页面未选中
            return;
        }
        if (favor == null || favor.isFavor) {
            // 已点赞/收藏
            return;
        }
        // The capsule uses bottomGuideText, while the tips bubble uses guideText.
        if (TextUtils.isEmpty(this.favor.bottomGuideText)) {
            // 数据错误
            return;
        }
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        if (!canShowToday(LoginHelper.getSpString("node_favor_sp","key_global_toast"))) {
            return;
        }
        // The isRegistered check keeps repeated calls from subscribing twice.
        if (host.getGenericActivity() != null
                && host.getGenericActivity().getActivityContext() != null
                && host.getGenericActivity().getActivityContext().getEventBus() != null
                && !host.getGenericActivity().getActivityContext().getEventBus().isRegistered(this)) {
            host.getGenericActivity().getActivityContext().getEventBus().register(this);
        }
    }

    /**
     * Reaches the event bus by casting the context to GenericActivity, not through host; if the
     * context is not a GenericActivity, nothing is unregistered.
     */
    public final void unregisterEventBus() {
        if (context instanceof GenericActivity) {
            final GenericActivity ga = (GenericActivity) context;
            if (ga.getActivityContext() != null
                    && ga.getActivityContext().getEventBus() != null
                    && ga.getActivityContext().getEventBus().isRegistered(this)) {
                ga.getActivityContext().getEventBus().unregister(this);
            }
        }
    }

    /**
     * Runs on the main thread. Each event adds one more scroll listener, and each listener removes
     * only itself when it crosses the threshold.
     */
    @Subscribe(eventType = "NODE_PAGE_SELECTED", threadMode = ThreadMode.MAIN)
    public void onNodePageSelected(Event event) {
        final View anchor = anchorView;
        if (anchor == null) {
            return;
        }
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast holds because registration requires host, which is set only when
                // context is a ChannelPageHost.
                final Fragment fragment = ((ChannelPageHost) context).getContentViewDelegate().getCurrentFragment();
                if (!(fragment instanceof NodeFragment)) {
                    return;
                }
                final RecyclerView recyclerView = ((NodeFragment) fragment).getRecyclerView();
                if (recyclerView == null) {
                    return;
                }
                final int [] location = new int[2];
                recyclerView.getLocationOnScreen(location);

                // Starting from the list's screen top counts that distance toward the threshold.
                // Example: a top of 300 px and a threshold of 5000 px need 4700 px of downward
                // scrolling. Upward scrolls have negative dy and lower the offset.
                scrollOffset = location[1];
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        scrollOffset += dy;
                        if (scrollOffset >= screenThreshold) {
                            // The listener is removed and the bus unregistered even if the checks
                            // below fail, so each crossing gives one attempt.
                            recyclerView.removeOnScrollListener(this);
                            unregisterEventBus();
                            // Visibility, selection and favor state are checked again because they
                            // may have changed while scrolling.
                            if (pageVisible && pageSelected && !capsuleShown && favor != null && !favor.isFavor) {
                                final String text = favor.bottomGuideText;
                                if (TextUtils.isEmpty(text)) {
                                    // 数据错误
                                    return;
                                }
                                // 显示浮窗
                                capsulePopup = new CapsulePopup(context);
                                capsulePopup.titleView.setText(text);
                                final String buttonText = favor.buttonText;
                                // With no button text, the width cap from the constructor for
                                // empty text stays in place.
                                if (!TextUtils.isEmpty(buttonText)) {
                                    capsulePopup.buttonView.setText(buttonText);
                                    // The cap is recomputed with the real button text so the title
                                    // leaves room for the button.
                                    final int maxWidth = capsulePopup.measureMaxWidth(buttonText);
                                    if (maxWidth > 0) {
                                        capsulePopup.titleView.setMaxWidth(maxWidth);
                                    }
                                }
                                capsulePopup.clickListener = new CapsuleClickListener(FavorGuideManager.this);
                                final int bottomMargin = DimenUtils.getPixelSize(R.dimen.resource_size_80);
                                // Centered horizontally at the bottom of the anchor's window,
                                // raised by bottomMargin.
                                capsulePopup.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, bottomMargin);
                                capsuleShown = true;
                                // report
                                final PageValue pageValue = FavorGuideManager.this.pageValue;
                                if (pageValue != null && pageValue.report != null) {
                                    final String spm = "";
                                    final HashMap<String, String> param = new HashMap<>();
                                    MiscUtils.buildSpm(new StringBuilder(), pageValue.report.spmAB,".midcapsule.mark", param, spm);
                                    final String control = "mark";
                                    final String pageName = pageValue.report.pageName;
                                    AiProxyHolder.reportUt(pageName, 2201, control, null, null, param);
                                }
                                // This showing counts toward the daily cap of 3 that
                                // registerEventBus checks.
                                recordShown("key_global_toast");
                                // 延迟隐藏
                                anchorView.postDelayed(new FavorDismissTask(FavorGuideManager.this), 3000);
                            }
                        }
                    }
                });
            }
        }, 500);
    }
}
