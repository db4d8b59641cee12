/*
 * Opens the priority star list: it hides the player controls, builds the list on the first click,
 * refreshes the items from the plugin, resizes the panel when the row count changes, slides it up,
 * and reports the entry click. It works entirely through the host's public fields, which the
 * host's item listener and hidePriorityList also read; the host's mContext must be an Activity
 * because it is cast to get the screen size.
 */
package app.dordenia;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.animation.interpolator.BezierInterpolator;
import app.player.util.PlayerHelper;
import app.player.effects.GradientMaskDrawable;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;

import java.util.HashMap;
import java.util.List;

/**
 * 展开球员选择列表
 */
public class ExpandListClickListener implements View.OnClickListener {
    public final DordeNiaPriorityStarView host;

    public ExpandListClickListener(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
                host.priorityPlugin.requestHideControl();
                // The stub doubles as a first-run flag: it is inflated and then set to null, so
                // later clicks reuse priorityListView.
                if (host.priorityListStub != null) {
                    host.priorityListView = host.priorityListStub.inflate();
                    if (host.priorityListView != null) {
                        if (host.priorityAdapter == null) {
                            // gridWidth is stored on the host because GridSpacingDecoration reads
                            // it for every item; the available width is the screen's short side
                            // minus EDGE_SPACING on both sides, in px.
                            host.gridWidth = MiscUtils.calcSpacing((int) PlayerUtils.dpToPx(host.mContext, DordeNiaPriorityStarView.ITEM_WIDTH), DordeNiaPriorityStarView.SPAN_COUNT,
                                    PlayerUtils.getScreenShortSide((Activity) host.mContext) - (int) PlayerUtils.dpToPx(host.mContext, DordeNiaPriorityStarView.EDGE_SPACING) * 2,
                                    DordeNiaPriorityStarView.FULL_ROW_COUNT);
                            host.rowSpacing = (int) PlayerUtils.dpToPx(host.mContext, DordeNiaPriorityStarView.ROW_SPACING_DP);
                            RecyclerView rv = (RecyclerView) host.priorityListView.findViewById(R.id.star_list_rv);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(host.mContext, DordeNiaPriorityStarView.SPAN_COUNT, RecyclerView.VERTICAL, false);
                            rv.setLayoutManager(gridLayoutManager);
                            // The decoration needs gridWidth and rowSpacing from above, so they
                            // are set before it is added.
                            rv.addItemDecoration(new GridSpacingDecoration(host));
                            PriorityStarAdapter adapter = new PriorityStarAdapter(host.priorityPlugin.getPluginActivity());
                            host.priorityAdapter = adapter;
                            adapter.onClickListener = host.itemClickListener;
                            rv.setAdapter(adapter);
                            // Taps on the grid background and on the container below ask the
                            // plugin to show the controls again; item taps go to itemClickListener
                            // instead.
                            rv.setOnClickListener(new ListTapHandler(host));
                        }
                        host.priorityListView.setOnClickListener(new ContainerTapHandler(host));
                    }
                    host.priorityListStub = null;
                }

                // Runs on every open, so the items always reflect the plugin's current target
                // list; the loops below need that list to be non-null.
                if (host.priorityAdapter != null) {
                    List<PriorityStarItem> items = host.priorityPlugin.getTargetList();
                    String selectedId = host.priorityAdapter.selectedId;
                    host.priorityAdapter.items = items;
                    // An empty selection, as left by refreshPriorityEntry, is kept; a non-empty
                    // one missing from the new list falls back to "ai", and the fallback is posted
                    // on the event bus so the player state matches the adapter.
                    if (!TextUtils.isEmpty(selectedId)) {
                        boolean focusOnStar = false;
                        for (PriorityStarItem item : items) {
                            if (selectedId.equals(item.itemId)) {
                                focusOnStar = true;
                                break;
                            }
                        }
                        if (!focusOnStar) {
                            PlayerHelper.postPickSelect(host.priorityPlugin.getPlayerContext().getEventBus(), "ai");
                            host.priorityAdapter.selectedId = "ai";
                        }
                    }

                    // Rebinds all items so the new list and selection show.
                    host.priorityAdapter.notifyDataSetChanged();

                    for (int i = 1; i < items.size(); i++) { // 跳过第一项，只统计其余项的曝光埋点
                        DordeNiaPlugin plugin = host.priorityPlugin;
                        String itemId = items.get(i).itemId;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("spm", plugin.getSpm("fullplayer.pick_" + itemId));
                        map.put("playmodel", "hs");
                        map.put("actorid", itemId);
                        String vid = plugin.safeGetVid();
                        if (vid != null) {
                            map.put("vid", vid);
                        }
                        String sid = plugin.safeGetSid();
                        if (sid != null) {
                            map.put("sid", sid);
                        }
                        plugin.trackExposure(map);
                    }
                }

                if (host.priorityListView != null) {
                    host.priorityListView.clearAnimation();
                    host.priorityListView.setVisibility(View.VISIBLE);
                    // lastRowCount starts at -1, so the first open is always measured.
                    if (host.priorityAdapter != null && (host.lastRowCount < 0 || (host.priorityAdapter.getItemCount() / DordeNiaPriorityStarView.SPAN_COUNT) != (host.lastRowCount / DordeNiaPriorityStarView.SPAN_COUNT))) { // 行发生变化了，需要刷新布局数据
                        // The check compares itemCount / 4: going from 7 to 6 items gives 1 and 1,
                        // so the old height is kept; from 7 to 9 gives 1 and 2, so the list is
                        // measured again and lastRowCount becomes 9.
                        host.lastRowCount = host.priorityAdapter.getItemCount();
                        int screenShortSide = PlayerUtils.getScreenShortSide((Activity) host.mContext);
                        int maxHeight = (int) PlayerUtils.dpToPx(host.mContext, DordeNiaPriorityStarView.DEFAULT_MAX_HEIGHT);
                        int minHeight = (int) PlayerUtils.dpToPx(host.mContext, DordeNiaPriorityStarView.DEFAULT_MIN_HEIGHT);
                        // AT_MOST bounds let the content report its natural height, up to 409dp,
                        // across the screen's short side.
                        int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
                        int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(screenShortSide, View.MeasureSpec.AT_MOST);
                        host.priorityListView.measure(measureSpecWidth, measureSpecHeight);
                        int measuredHeight = host.priorityListView.getMeasuredHeight();
                        // The height is clamped to 150..409 dp and listTopMargin (60dp) is added
                        // for the decoration's first-row top offset; e.g. content measured at
                        // 200dp gives 260dp.
                        if (measuredHeight >= maxHeight) {
                            ViewGroup.LayoutParams lp = host.priorityListView.getLayoutParams();
                            lp.height = maxHeight + host.listTopMargin;
                            host.priorityListView.setLayoutParams(lp);
                        } else if (measuredHeight <= minHeight) {
                            ViewGroup.LayoutParams lp = host.priorityListView.getLayoutParams();
                            lp.height = minHeight + host.listTopMargin;
                            host.priorityListView.setLayoutParams(lp);
                        } else {
                            ViewGroup.LayoutParams lp = host.priorityListView.getLayoutParams();
                            lp.height = measuredHeight + host.listTopMargin;
                            host.priorityListView.setLayoutParams(lp);
                        }

                        GradientMaskDrawable gradientMaskDrawable = new GradientMaskDrawable();
                        gradientMaskDrawable.setOrientation(1);
                        host.priorityListView.setBackground(gradientMaskDrawable);
                        host.priorityAdapter.notifyDataSetChanged(); // 刷新界面
                    }

                    // Reads the last measurement, which may come from an earlier open when the row
                    // count did not change; the list starts that far below its place and slides up
                    // to 0, reversing hidePriorityList.
                    int measuredHeight = host.priorityListView.getMeasuredHeight();
                    host.priorityListView.clearAnimation();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(host.priorityListView, "translationY", measuredHeight, 0).setDuration(
                            DordeNiaPriorityStarView.ANIM_DURATION);
                    objectAnimator.setInterpolator(new BezierInterpolator(DordeNiaPriorityStarView.ANIM_CONTROL_X1, DordeNiaPriorityStarView.ANIM_CONTROL_Y1,
                            DordeNiaPriorityStarView.ANIM_CONTROL_X2, DordeNiaPriorityStarView.ANIM_CONTROL_Y2));
                    objectAnimator.start();
                }
        //埋点
        DordeNiaPlugin plugin = host.priorityPlugin;
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", plugin.getSpm("fullplayer.pickentry"));
        map.put("playmodel", "hs");
        String vid = plugin.safeGetVid();
        if (vid != null) {
            map.put("vid", vid);
        }
        String sid = plugin.safeGetSid();
        if (sid != null) {
            map.put("sid", sid);
        }
        plugin.trackClick("fullplayer_pickentry", map);
    }
}
