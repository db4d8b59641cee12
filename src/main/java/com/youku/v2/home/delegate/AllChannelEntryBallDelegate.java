/*
 * Wires the home page's channel-list entry button and a short-lived tip bubble to events on the
 * page's event bus. setDelegatedContainer has to run first, because it stores the container,
 * registers this object on the bus and looks up the button and view pager that the event handlers
 * use. Each channel-list event stores the list and then either hides the button or shows it with a
 * click handler. That handler builds a bundle from the current tab's channel and the more-channel
 * entry, and reports a click stat. A tip event places the bubble below the avatar in the top bar
 * and schedules its removal.
 */
package com.youku.v2.home.delegate;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.core.stats.StatsReporter;
import appbundle.env.ApmUtils;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.IDelegate;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.v2.widget.ChannelMaowanTips;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.utils.ToastUtil;
import com.youku.v2.HomePageEntry;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.channel.stat.data.ChannelStatParams;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllChannelEntryBallDelegate implements IDelegate {
    private static final String LOG_TAG = "AllChannelEntryBallDelegate";
    public ImageView entryButton;
    public HomePageEntry homePageEntry;
    public ViewPager viewPager;
    /**
     * Last list delivered by a channel event; the click handler indexes it by the pager's current
     * position.
     */
    public List<Channel> channels;
    /**
     * Created on the first tip event and reused by later ones.
     */
    public ChannelMaowanTips maowanTips = null;
    /**
     * One shared instance so removeCallbacks in showMaowanTip can cancel a pending removal; a
     * fresh Runnable per call would not match the one already posted.
     */
    private final Runnable removeMaowanTipsRunnable = new Runnable() {
        @Override
        public void run() {
            removeMaowanTips();
        }
    };
    /**
     * Detaches the bubble from its current parent; nothing happens when it was never created or is
     * already detached.
     */
    public final void removeMaowanTips(){
        try {
            if (maowanTips!=null && maowanTips.getParent()!=null) {
                ViewGroup vgroup = (ViewGroup) maowanTips.getParent();
                vgroup.removeView(maowanTips);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe(eventType = {"TAB_DATA_CHANGE", "PRELOAD_CHANNELS_READY"}, threadMode = ThreadMode.MAIN)
    public void setAllChannelViewClickListener(Event event) {
        try {
            // Unchecked cast; data that is not a channel list throws here, the catch below absorbs
            // it, and the button keeps its previous state.
            channels = (List<Channel>) event.data;
            final Channel moreChannel = (Channel) homePageEntry.getActivityContext().getBundle().getSerializable("moreChannelDTO");
            // Any of these conditions hides the button; a listener set by an earlier event stays
            // attached but cannot be reached while the button is gone.
            if (moreChannel == null || ServiceFacade.isBrowseMode(homePageEntry) || ServiceFacade.isPureMode(homePageEntry)
                    || (DebugConfig.isLoginRequired() && !LoginHelper.isLogin())) {
                entryButton.setVisibility(View.GONE);
                return;
            }
            entryButton.setVisibility(View.VISIBLE);
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, not at setup, so a switch to adolescent mode after
                    // the event still blocks navigation.
                    if (ServiceFacade.isAdolescentMode(homePageEntry.getApplicationContext())) {
                        ToastUtil.showToast(homePageEntry.getApplicationContext(), homePageEntry.getString(R.string.hbv_teenager_toast), Toast.LENGTH_LONG);
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    // Both keys carry the same static channel id.
                    mBundle.putLong("index", ChannelStatParams.channelId);
                    mBundle.putLong("cid", ChannelStatParams.channelId);

                    // Stays 0 when there is no pager, the position is past the list end or the
                    // entry is null; e.g. position 5 with 3 channels gives 0. The int cast keeps
                    // only the low 32 bits of the long id.
                    int currentCid = 0;
                    if (viewPager != null) {
                        int position = viewPager.getCurrentItem();

                        if (null != channels && position < channels.size() && null != channels.get(position)) {
                            currentCid = (int) channels.get(position).channelId;
                        }
                    }

                    mBundle.putInt("currentCid", currentCid);

                    String bizKey = YkKeyCenterConstant.getHomePlatoBizKey();
                    String nodeKey = "MORE";
                    if (moreChannel != null) {
                        bizKey = moreChannel.bizKey;
                        nodeKey = moreChannel.channelKey;
                    }

                    mBundle.putString("bizKey", bizKey);
                    mBundle.putString("nodeKey", nodeKey);

                    Nav nav = new Nav(v.getContext());
                    nav.l(mBundle);
                    nav.k("youku://channel/channellistv2");

                    Map args = new HashMap<String, String>();
                    // The click is only reported when the entry has report extension data; each
                    // empty field falls back to a fixed default, e.g. an empty spm becomes
                    // "a2h0f.8166708.homechannel.openlist".
                    if (moreChannel != null && moreChannel.action != null && moreChannel.action.getReportExtend() != null) {
                        args.put("spm", !TextUtils.isEmpty(moreChannel.action.getReportExtend().spm) ? moreChannel.action.getReportExtend().spm : "a2h0f.8166708.homechannel.openlist");
                        args.put("scm", !TextUtils.isEmpty(moreChannel.action.getReportExtend().scm) ? moreChannel.action.getReportExtend().scm : "");
                        args.put("track_info", !TextUtils.isEmpty(moreChannel.action.getReportExtend().trackInfo) ? moreChannel.action.getReportExtend().trackInfo : "");
                        args.put("utparam", !TextUtils.isEmpty(moreChannel.action.getReportExtend().utParam) ? moreChannel.action.getReportExtend().utParam : "");

                        args.put("abTest", ChannelStatParams.abTest);

                        StatsReporter.reportClick(!TextUtils.isEmpty(moreChannel.action.getReportExtend().pageName) ? moreChannel.action.getReportExtend().pageName : "page_tnavigate",
                                !TextUtils.isEmpty(moreChannel.action.getReportExtend().arg1) ? moreChannel.action.getReportExtend().arg1 : "homechannel",
                                args
                        );

                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose(LOG_TAG, "tab stat click more 2: " + args + " arg1:"
                                    + moreChannel.action.getReportExtend().arg1 + " pagename:" + moreChannel.action.getReportExtend().pageName);
                        }
                    } else if (DebugConfig.isDebug()) {
                        Logger2.logVerbose(LOG_TAG, MiscUtils.concat("tab stat click more 2: ", args));
                    }

                }
            };
            entryButton.setOnClickListener(onClick);


        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDelegatedContainer(Object o) {
        homePageEntry = (HomePageEntry) o;
        DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
        boolean openDelegateOpt = HomePageEntry.isOpenDelegateOpt(getClass().getSimpleName());
        // Asynchronous registration is used only when the device is rated ultra-low and the
        // optimisation is enabled for this class's simple name; all other cases register
        // synchronously.
        if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && openDelegateOpt) {
            homePageEntry.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt", getClass().getSimpleName() + " ,asyncRegister");
        } else {
            homePageEntry.getActivityContext().getEventBus().register(this);
        }
        entryButton = homePageEntry.findViewById(R.id.channel_entry_btn);

        // The lookup can return null, so the accessibility description is set only when the view
        // is found.
        if (entryButton != null) {
            entryButton.setContentDescription("频道管理入口");
        }

        // May be null; the click handler checks before reading the position.
        viewPager = homePageEntry.getViewPager();
    }

    @Subscribe(eventType = "SHOW_MAOWAN_TIPS", threadMode = ThreadMode.MAIN)
    public void showMaowanTip(final Event e){
        try {
            // Cast to ConstraintLayout because the bubble is positioned with ConstraintSet
            // connections on this parent.
            ConstraintLayout top_bar = (ConstraintLayout)homePageEntry.findViewById(R.id.top_bar);
            if (maowanTips==null) {
                maowanTips = new ChannelMaowanTips(homePageEntry);
            }
           
            // Gives the bubble a fixed id so the connect calls below can refer to it.
            maowanTips.setId(R.id.channel_list_maowan_tips);
            
            String tips = (String)e.data;
            // Empty or null data keeps whatever text the reused bubble already shows.
            if (!TextUtils.isEmpty(tips)) {
                maowanTips.setText(tips);
            }
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that still has one, so the bubble is detached before being re-added.
            removeMaowanTips();
            top_bar.addView(maowanTips);
            
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the current constraints of every child, so only the bubble's
            // connections change when the set is applied.
            constraintSet.clone(top_bar);
            // sides: 1 = left, 3 = top, 4 = bottom
            constraintSet.connect(R.id.channel_list_maowan_tips,1,R.id.home_avatar_img,1,(int)homePageEntry.getResources().getDimension(R.dimen.dim_5));
            // Together with the previous connection, this left-aligns the bubble with the avatar
            // (inset by dim_5) and puts its top at the avatar's bottom.
            constraintSet.connect(R.id.channel_list_maowan_tips, 3, R.id.home_avatar_img, 4);
            
            
            MiscUtils.applyConstraintSet(constraintSet, top_bar, true, null);
            top_bar.setConstraintSet(null);
            top_bar.requestLayout();
            
            
            
            // Removed after 3000 ms. Earlier pending removals are cancelled, so a tip shown
            // again within 3 s stays for its full time.
            maowanTips.removeCallbacks(removeMaowanTipsRunnable);
            // Posted on the bubble itself, so the removal runs on the UI thread.
            maowanTips.postDelayed(removeMaowanTipsRunnable, 3000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
