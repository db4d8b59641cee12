/*
 * Shows a tip bubble above one bottom-navigation tab as a pop layer, limited by a show interval
 * and a show count kept in SpUtils preferences. preRequest reads the bubble config from the nav
 * config manager and wraps it in a BottomBubble helper; only then does the base pre-request run.
 * When the layer is ready, PopStateCallback calls showPop, which checks the limits, validates the
 * bean, builds the overlay once, attaches it to the activity content view and starts a timer for
 * its auto-dismissal. The helper is shared with the callback, which removes the bubble on remove
 * or wait, and createSuccess closes it if the base class clears ready.
 */
package com.youku.v2.home.page.evnelor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import homebottomnav.bubble.BottomBubble;
import homebottomnav.bubble.BubbleClickListener;
import homebottomnav.util.SpUtils;
import home.bottomnav.tab.BottomNavTab;
import activity.stack.BottomNavManager;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.homebottomnav.bubble.PopArrowView;
import com.youku.homebottomnav.bubble.PopView;
import com.youku.homebottomnav.entity.BubbleBean;

/**
 * 底导多tab气泡
 */
public class BottomPop extends ZalmeRexPop
{
    /**
     * Bubble config read in preRequest; it stays null when the nav config holds none, and
     * preRequest then returns false.
     */
    public BubbleBean bubble;
    /**
     * Holds the bean, views, handler and listeners of the bubble; it is created only in
     * preRequest, so showPop and the callbacks see null before that.
     */
    public BottomBubble popHelper;

    public BottomPop(PoplayerConfigure.PoplayersBean bean, GenericFragment fragment)
    {
        super(bean, fragment);
    }

    /**
     * True only while the fragment is attached; the callbacks use it to choose between removing
     * the bubble and closing the layer.
     */
    final boolean isFragmentAdd()
    {
        return genericFragment != null && genericFragment.isAdded();
    }

    @Override
    public void createSuccess(Activity activity, String data, String page)
    {
        // ready is saved before the base handler runs. If the base call turns it from true to
        // false, a bubble being shown is closed through the helper while the fragment is attached;
        // otherwise the layer itself is closed.
        boolean readyTmp = ready;
        super.createSuccess(activity, data, page);
        if( readyTmp && !ready )
        {
            BottomBubble shownHelper = isFragmentAdd() ? popHelper : null;
            if(shownHelper != null)
            {
                shownHelper.close();
            }
            else
            {
                close();
            }
        }
    }

    @Override
    public void initCallBack()
    {
        callBack = new PopStateCallback(this);
    }

    /**
     * Base close handling runs only once a close callback is set; before that this call does
     * nothing.
     */
    @Override
    public void onClose()
    {
        if(closeCb != null)
        {
            super.onClose();
        }
    }

    /**
     * Returns true only when a bubble config exists and the base pre-request also agrees; the
     * helper is rebuilt from the current config on each call.
     */
    @Override
    public boolean preRequest()
    {
        boolean support = false;

        bubble = homebottomnav.config.BottomNavManager.getInstance().bubble;
        if(bubble != null)
        {
            popHelper = new BottomBubble(bubble);
            support = super.preRequest();
        }
        return support;
    }

    /**
     * Called from PopStateCallback.onReady. Every path on which canShow stays false ends in
     * close() at the bottom.
     */
    public void showPop()
    {
        if(activity == null || activity.isFinishing() || popHelper == null)
        {
            close();
            return;
        }
        // When the bubble closes, this layer is removed from the layer queue before onClose runs.
        BottomBubble.OnCloseListener closeListener = new BottomBubble.OnCloseListener()
        {
            public void close()
            {
                app.queue.BrivoRix.getInstance().removeLayer(getLayerInfo());
                onClose();
            }
        };
        Log.e("testtest", "showPop");
        boolean canShow = false;
        if(popHelper != null && popHelper.bean != null && activity != null)
        {
            final String logTag = "testtest";

            // Limits are kept per bubble id: if another id was shown last, its stored time and
            // count are cleared so the new bubble starts fresh. An empty stored id leaves them
            // unchanged.
            String sid = SpUtils.getInstance().prefs.getString("show_bubble_id", "");

            if(!TextUtils.isEmpty(sid) && !sid.equals(popHelper.bean.bubbleId))
            {
                SpUtils.getInstance().remove2("show_bubble_time", false);
                SpUtils.getInstance().remove2("show_bubble_num", false);
            }
            long lastShowTime = 0;
            int count = 0;
            // If a stored value has the wrong type the read throws; both keys are removed and the
            // defaults of 0 remain, which lets the bubble show.
            try
            {
                lastShowTime = SpUtils.getInstance().prefs.getLong("show_bubble_time", 0);
                count = SpUtils.getInstance().prefs.getInt("show_bubble_num", 0);
            }
            catch(Exception e)
            {
                SpUtils.getInstance().remove2("show_bubble_time", false);
                SpUtils.getInstance().remove2("show_bubble_num", false);
            }

            // interviewTime is compared directly with a millisecond difference. For example, with
            // interviewTime 3600000 and the last showing 30 minutes ago, isIntervalPassed is false.
            boolean isIntervalPassed = System.currentTimeMillis() - lastShowTime > popHelper.bean.interviewTime;
            // ceilingTimes caps the number of showings: with ceilingTimes 3 and a stored count of
            // 3 the bubble stays hidden until a new bubble id resets the count.
            boolean isCountReached = count >= popHelper.bean.ceilingTimes;

            canShow = isIntervalPassed && !isCountReached;

            if(canShow)
            {
                ViewGroup contentView = (ViewGroup) ViewUtils.getContentView(activity);
                if(BottomNavManager.getInstance().bottomNav != null)
                {
                    // validate every field of the bubble before showing it
                    boolean isBubbleValid = false;
                    // Checks run in order and stop at the first bad field, so only that field is
                    // logged.
                    if(popHelper.isInvalidColor(popHelper.bean.bubbleBackendColor))
                    {
                        MiscUtils.logStringError(MiscUtils.buildMessage("bubbleBackendColor error, value = "), popHelper.bean.bubbleBackendColor, logTag);
                    }
                    else if(popHelper.isInvalidColor(popHelper.bean.bubbleTextColor))
                    {
                        MiscUtils.logStringError(MiscUtils.buildMessage("bubbleTextColor error, value = "), popHelper.bean.bubbleTextColor, logTag);
                    }
                    else if(popHelper.bean.displayTime <= 0)
                    {
                        MiscUtils.logIntError(MiscUtils.buildMessage("displayTime error, value = "), popHelper.bean.displayTime, logTag);
                    }
                    else if(popHelper.bean.interviewTime <= 0)
                    {
                        MiscUtils.logIntError(MiscUtils.buildMessage("interviewTime error, value = "), popHelper.bean.interviewTime, logTag);
                    }
                    else if(popHelper.bean.ceilingTimes <= 0)
                    {
                        MiscUtils.logIntError(MiscUtils.buildMessage("ceilingTimes error, value = "), popHelper.bean.ceilingTimes, logTag);
                    }
                    else if(popHelper.bean.bubbleText == null || TextUtils.isEmpty(popHelper.bean.bubbleText.trim()))
                    {
                        MiscUtils.logStringError(MiscUtils.buildMessage("bubbleText error, value = "), popHelper.bean.bubbleText, logTag);
                    }
                    else if(popHelper.bean.jumpUrl == null || TextUtils.isEmpty(popHelper.bean.jumpUrl.trim()))
                    {
                        MiscUtils.logStringError(MiscUtils.buildMessage("jumpUrl error, value = "), popHelper.bean.jumpUrl, logTag);
                    }
                    else if(popHelper.bean.bubbleId == null || TextUtils.isEmpty(popHelper.bean.bubbleId.trim()))
                    {
                        MiscUtils.logStringError(MiscUtils.buildMessage("bubbleId error, value = "), popHelper.bean.bubbleId, logTag);
                    }
                    else
                    {
                        isBubbleValid = true;
                    }
                    if(!isBubbleValid)
                    {
                        Log.e(logTag, "tipTab error, BubbleBean not valid");
                    }
                    else
                    {
                        // bubbleIndex picks the tab the bubble points at; if no tab exists there,
                        // the failure is only logged.
                        BottomNavTab bottomNavTab = BottomNavManager.getInstance().bottomNav.getTabAt(popHelper.bean.bubbleIndex);
                        if(bottomNavTab == null)
                        {
                            MiscUtils.logIntError(MiscUtils.buildMessage("tipTab error, index="), popHelper.bean.bubbleIndex, logTag);
                        }
                        else
                        {
                            // The helper gets its parent and close listener before showing, so its
                            // own close path can detach the layout and notify this layer.
                            popHelper.parent = contentView;
                            popHelper.closeListener = closeListener;

                            // The views are built only on the first showing. A later showing
                            // reuses the layout and only detaches it from its old parent.
                            if(popHelper.layout == null)
                            {
                                popHelper.layout = new ConstraintLayout(contentView.getContext());

                                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                popHelper.layout.setLayoutParams(lp);

                                popHelper.popView = new PopView(contentView.getContext(), popHelper.bean);
                                int i = R.id.hbv_tip_layout;
                                popHelper.popView.setId(i);
                                popHelper.popView.setOnClickListener(new BubbleClickListener(popHelper));

                                // A 1 by 100 px invisible anchor view is placed at the tab's
                                // horizontal offset and 8 dimen units below the top of the bottom
                                // nav; the bubble sits above it and the arrow on it.
                                View v = new View(contentView.getContext());
                                i = R.id.hbv_tip_anchor;
                                v.setId(i);
                                ConstraintLayout.LayoutParams pp = new ConstraintLayout.LayoutParams(1, 100);
                                pp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                                pp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

                                int tx = (int) bottomNavTab.itemView.getX();
                                int cx = MiscUtils.computeCenterOffset(bottomNavTab.itemView, 2, tx);
                                pp.leftMargin = cx;

                                cx = (int) BottomNavManager.getInstance().bottomNav.getY();
                                pp.topMargin = cx + DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_8);

                                popHelper.layout.addView(v, pp);

                                // screenW is the nav width minus an 18-unit dimen; it limits the
                                // width of bubbles on the first and last tabs.
                                int screenW = BottomNavManager.getInstance().bottomNav.getWidth() - DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_18);
                                pp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                pp.bottomToTop = i;
                                int targetW;

                                // The first tab's bubble is pinned to the left edge and the last
                                // tab's to the right, each with a 9-unit margin. Bubbles on middle
                                // tabs are centred on the anchor.
                                if(popHelper.bean.bubbleIndex == 0)
                                {
                                    pp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                                    pp.leftMargin = DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_9);
                                    targetW = screenW;
                                }
                                else if(popHelper.bean.bubbleIndex == BottomNavManager.getInstance().bottomNav.getTabCount() - 1)
                                {
                                    pp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                                    pp.rightMargin = DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_9);
                                    targetW = screenW;
                                }
                                else
                                {
                                    tx = (int) bottomNavTab.itemView.getX();
                                    cx = MiscUtils.computeCenterOffset(bottomNavTab.itemView, 2, tx);
                                    // For middle tabs the width is limited by the nearer edge:
                                    // when cx is past half the nav width, it becomes the distance
                                    // from the tab's centre to the right edge. Example: nav width
                                    // 1080, tab x 700, tab width 216 gives 1080 - 700 - 108 = 272,
                                    // so targetW is 544 minus the 9-unit dimen.
                                    if(cx > BottomNavManager.getInstance().bottomNav.getWidth() / 2)
                                    {
                                        cx = BottomNavManager.getInstance().bottomNav.getWidth() - (int) bottomNavTab.itemView.getX() - bottomNavTab.itemView.getWidth() / 2;
                                    }
                                    targetW = cx * 2 - DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_9);

                                    i = R.id.hbv_tip_anchor;
                                    pp.endToEnd = i;
                                    pp.startToStart = i;
                                }
                                pp.matchConstraintMaxWidth = targetW;
                                // The text may take three quarters of the bubble width; a targetW
                                // of 544 gives 408.
                                i = (int) (targetW * 0.75);
                                popHelper.popView.setTextViewMaxWidth(i);

                                // Any pending message 1 from an earlier showing is dropped before
                                // the bubble is added again.
                                if(popHelper.handler != null)
                                {
                                    popHelper.handler.removeMessages(1);
                                }

                                popHelper.layout.addView(popHelper.popView, pp);

                                popHelper.arrowView = new PopArrowView(contentView.getContext(), popHelper.bean);
                                popHelper.arrowView.setBackgroundResource(R.color.transparent);
                                // The arrow is 5 by 3 dimen units, centred horizontally on the
                                // anchor and aligned to its top, just under the bubble.
                                pp = new ConstraintLayout.LayoutParams(DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_5), DimenUtils.getDimenPixels(contentView.getContext(), R.dimen.resource_size_3));
                                int anchor = R.id.hbv_tip_anchor;
                                pp.topToTop = anchor;
                                pp.endToEnd = anchor;
                                pp.startToStart = anchor;
                                popHelper.layout.addView(popHelper.arrowView, pp);
                            }
                            else if(popHelper.layout.getParent() instanceof ViewGroup)
                            {
                                ((ViewGroup) popHelper.layout.getParent()).removeView(popHelper.layout);
                                if(popHelper.handler != null)
                                {
                                    popHelper.handler.removeMessages(1);
                                }
                            }
                            // The full-size layout goes over the content view, and the callback
                            // keeps it as the layer's view.
                            contentView.addView(popHelper.layout);
                            if(callBack != null)
                            {
                                callBack.setViewRef(popHelper.layout);
                            }

                            // A new handler sends message 1 after displayTime seconds, so
                            // displayTime 5 posts it after 5000 ms; the exposure event carries the
                            // helper's tracking params.
                            popHelper.handler = popHelper.new BubbleHandler();
                            popHelper.handler.sendEmptyMessageDelayed(1, popHelper.bean.displayTime * 1000);
                            ServiceFacade.utCustomEvent("page_bnavigate_tips", 2201, "tips", null, null, popHelper.trackParams);
                        }
                    }
                }
                // The id, time and count are written whenever canShow is true, whether or not the
                // checks above let the bubble be added. The new count is the count read earlier
                // plus one.
                SpUtils.getInstance().putString3("show_bubble_id", popHelper.bean.bubbleId, false);
                SpUtils.getInstance().prefs.edit().putLong("show_bubble_time", System.currentTimeMillis()).apply();
                MiscUtils.putInt(SpUtils.getInstance().prefs, "show_bubble_num", count + 1);
            }
            else
            {
                Log.e(logTag, "showPop error, over time or num");
            }
        }
        else
        {
            Log.e("testtest", "showPop error, sth null");
        }

        // Once canShow is true, closing is left to the bubble's close listener; only the other
        // paths close here.
        if(!canShow)
        {
            close();
        }
    }
}
