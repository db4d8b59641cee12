/*
 * Shows a one-time tip bubble above a title row after a follow action, and can restart
 * pull-to-refresh. setDelegatedContainer registers the delegate on the host activity's event bus
 * when that activity is an EventBusHost, and onFragmentDestroy unregisters it there. The
 * follow-finish event sets the showTips and showRefresh flags and schedules a refresh 100 ms
 * later. A later refresh-state change from RefreshFinish to None scans the laid-out rows for an
 * anchor; if one is found, it adds a tip view to the content container and clears showTips. The
 * two flags are the state shared between the handlers.
 */
package com.youku.socialcircle.delegate;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.host.activity.event.api.EventBusHost;
import social.tips.TipsActionHandler;
import social.tips.TipsRemover;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.resource.widget.tips.YKTips;
import com.youku.socialcircle.widget.SocialFollowTipsView;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import java.util.Map;

public class SocialFollowCommonDelegate extends BasicDelegate {

    /**
     * Stays true until a bubble is actually placed, so every finished refresh retries until a
     * matching anchor row is on screen.
     */
    public boolean showTips;
    /**
     * Read when the delayed runnable runs, not when it is posted.
     */
    public boolean showRefresh;

    @Override
    public void onFragmentDestroy(Event event) {
        // A destroy that arrives before a container was set, or with a non-EventBusHost activity,
        // skips the unregister.
        if (null != mGenericFragment && mGenericFragment.getActivity() instanceof EventBusHost) {
            EventBusHost eventBusHost = (EventBusHost) mGenericFragment.getActivity();
            eventBusHost.getActivityEventBus().unregister(this);
        }
        super.onFragmentDestroy(event);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh_state_changed")
    public void onRefreshStateChanged(Event event) {
        boolean stateChange = false;
        // Data that is not a Map leaves stateChange false. String.valueOf turns a missing key into
        // "null", so the equals calls below cannot throw.
        if (event.data instanceof Map) {
            String oldState = String.valueOf(((Map) event.data).get("oldState"));
            String newState = String.valueOf(((Map) event.data).get("newState"));
            if (oldState.equals("RefreshFinish") && newState.equals("None")) {
                stateChange = true;
            }
        }
        if (!stateChange) {
            return;
        }
        if (showTips) {
            boolean find = false;
            // Matches the exact runtime class name, so subclasses of that fragment never show the
            // tip.
            if ("com.youku.discover.presentation.sub.zalnorix.fragment.common.CommunityFollowFragment".equals(mGenericFragment.getClass().getName())) {
                if (mGenericFragment.getRecyclerView() != null && mGenericFragment.getRecyclerView().getAdapter() != null) {
                    // findViewHolderForAdapterPosition returns null for positions that are not
                    // laid out, and the instanceof check skips those, so only rows currently
                    // attached are examined.
                    for (int i = 0; i < mGenericFragment.getRecyclerView().getAdapter().getItemCount(); i++) {
                        RecyclerView.ViewHolder viewHolder = mGenericFragment.getRecyclerView().findViewHolderForAdapterPosition(i);
                        if (!(viewHolder instanceof VBaseHolder)) {
                            continue;
                        }
                        Object data = ((VBaseHolder) viewHolder).getData();
                        if (data instanceof ComponentItem) {
                            int type = 0;
                            // A row of either component type sends the search to the row just
                            // above it; the i != 0 guard keeps that lookup from reaching position
                            // -1.
                            if ((((ComponentItem) data).getComponent().getType() == 12275 || ((ComponentItem) data).getComponent().getType() == 31583) && i != 0) {
                                viewHolder = mGenericFragment.getRecyclerView().findViewHolderForAdapterPosition(i - 1);
                                if (viewHolder instanceof VBaseHolder) {
                                    data = ((VBaseHolder) viewHolder).getData();
                                    if (data instanceof GenericItem) {
                                        type = ((GenericItem) data).getComponent().getProperty().getType();
                                        // Only a previous row whose component property type is
                                        // 14900 serves as the anchor; its title_context_1 view is
                                        // where the bubble points.
                                        if (type == 14900) {
                                            View view = viewHolder.itemView;
                                            if (view != null) {
                                                view = view.findViewById(R.id.title_context_1);
                                                if (view != null) {
                                                    // Screen coordinates are used directly as margins
                                                    // inside the activity's content view.
                                                    int[] location = new int[2];
                                                    view.getLocationOnScreen(location);
                                                    ViewGroup container = (ViewGroup) mGenericFragment.getActivity().findViewById(android.R.id.content);
                                                    SocialFollowTipsView socialFollowTipsView = new SocialFollowTipsView(mGenericFragment.getContext());
                                                    int left = location[0];
                                                    int top = location[1];
                                                    int width = view.getWidth();
                                                    // place the bubble right above the title view
                                                    TextView tips = socialFollowTipsView.tips;
                                                    // When the new tips view has no text view yet, one
                                                    // is created and styled here; otherwise the existing
                                                    // one is only moved to the new coordinates.
                                                    if (tips == null) {
                                                        socialFollowTipsView.tips = new YKTips(socialFollowTipsView.getContext());
                                                        socialFollowTipsView.tips.setTextSize(12.0F);
                                                        socialFollowTipsView.tips.setTextColor(Color.WHITE);
                                                        Resources resources = socialFollowTipsView.getResources();
                                                        int brandColor = R.color.ykn_brand_info;
                                                        // The third style argument is half the anchor width,
                                                        // e.g. 100 for a 200 px wide title.
                                                        socialFollowTipsView.tips.setTipsStyle(0, 1, width / 2, 1, resources.getColor(brandColor),
                                                                socialFollowTipsView.getResources().getColor(brandColor));
                                                        // -2 is WRAP_CONTENT, so the bubble's width follows
                                                        // its text while its height is fixed to iconSize.
                                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, socialFollowTipsView.iconSize);
                                                        params.leftMargin = left;
                                                        // Subtracting iconSize puts the bubble's bottom edge
                                                        // at the title's top, e.g. a title at y=600 with
                                                        // iconSize 60 gives a top margin of 540.
                                                        params.topMargin = top - socialFollowTipsView.iconSize;
                                                        socialFollowTipsView.addView(socialFollowTipsView.tips, params);
                                                    } else {
                                                        // Assumes the existing text view was laid out with
                                                        // FrameLayout params.
                                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tips.getLayoutParams();
                                                        layoutParams.leftMargin = left;
                                                        layoutParams.topMargin = top - socialFollowTipsView.iconSize;
                                                        socialFollowTipsView.tips.requestLayout();
                                                    }
                                                    socialFollowTipsView.tips.setText("\u5173\u6ce8\u6210\u529f\uff01\u4f60\u5173\u6ce8\u7684\u90fd\u5728\u8fd9\u54e6\uff5e");
                                                    // The remover is posted on the container and runs
                                                    // 3000 ms later, independent of any tap on the tip.
                                                    container.postDelayed(new TipsRemover(this, container, socialFollowTipsView), 3000);
                                                    socialFollowTipsView.setOnActionListener(new TipsActionHandler(this, container, socialFollowTipsView));
                                                    // Adding at index getChildCount() appends the tip as
                                                    // the topmost child of the content view.
                                                    container.addView(socialFollowTipsView, container.getChildCount());
                                                    find = true;
                                                    // Stops at the first anchor, so at most one bubble
                                                    // is added per refresh.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // showTips is only cleared when a bubble was placed; otherwise the next refresh
            // completion tries again.
            if (find) {
                showTips = false;
            }
        }
    }

    @Subscribe(eventType = "kubus://social_circle/cold_launch/up_follow_finish")
    public void onShowFollowTips(Event event) {
        // getBooleanValue yields false for a missing key, so an event without these keys turns
        // both features off.
        showTips = ((JSONObject) event.data).getBooleanValue("SHOW_TIPS");
        showRefresh = ((JSONObject) event.data).getBooleanValue("SHOW_REFRESH");
        // The flags are already stored even when there is no RecyclerView yet, so a later refresh
        // completion can still show the tip.
        if (null == mGenericFragment.getRecyclerView()) {
            return;
        }
        // The runnable re-checks the fragment and the refresh layout, and reads showRefresh when
        // it runs after the 100 ms delay.
        mGenericFragment.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mGenericFragment && null != mGenericFragment.getRefreshLayout() && showRefresh) {
                    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout = mGenericFragment.getRefreshLayout();
                    if (null != refreshLayout) {
                        // Finishing first lets autoRefresh start a new refresh even if one was
                        // already in progress.
                        refreshLayout.finishRefresh();
                        refreshLayout.autoRefresh();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        // An unattached fragment returns a null activity, which fails the instanceof check, so no
        // registration happens.
        FragmentActivity host = fragment.getActivity();
        if (host instanceof EventBusHost) {
            EventBusHost eventBusHost = (EventBusHost) host;
            eventBusHost.getActivityEventBus().register(this);
        }
    }
}
