/*
 * Shows the network player's tab titles, drawing the tab at selectedIndex in bold primary color
 * and the rest in normal tertiary color. Each tab view is tagged with its position when bound, and
 * the adapter itself is the click listener: a click reads the tag, asks the presenter to select
 * that tab through the TabSelectHandler, then sends the tab's page track. Each bound tab with an
 * action also gets an expose-only tracker.
 */
package app.vase.child.networkplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import c.q0.g4.util.AppUtils2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.child.networkplayer.presenter.ChildNetworkPlayerPresenter;
import com.alibaba.vase.v2.petals.child.networkplayer.presenter.ChildNetworkPlayerPresenter$TabSelectHandler;
import com.alibaba.vase.v2.petals.child.networkplayer.view.ChildNetworkPlayerTabItemViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.ArrayList;

public class NetworkPlayerTabAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final String TAG = NetworkPlayerTabAdapter.class.getSimpleName();
    public int selectedIndex;
    public Context context;
    public IService service;
    /**
     * onClick casts this to ChildNetworkPlayerPresenter$TabSelectHandler, so any other
     * TabSelectListener throws ClassCastException; the interface declares no methods.
     */
    public TabSelectListener listener;

    public interface TabSelectListener {
    }

    public ArrayList<BasicItemValue> items;

    public NetworkPlayerTabAdapter(IService iService) {
        service = iService;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChildNetworkPlayerTabItemViewHolder tabItemViewHolder = (ChildNetworkPlayerTabItemViewHolder) viewHolder;
        if (items == null || items.size() <= i) {
            // 只在debug模式下记录日志
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logErrorWithTag(TAG, MiscUtils.concat("onBindViewHolder item is empty ", i));
            }
            // 线上出现这种情况直接忽略
            return;
        }
        // onClick reads this tag, so it is set before the item check and exists even for a null
        // item.
        tabItemViewHolder.itemView.setTag(i);
        BasicItemValue item = items.get(i);
        if (item != null) {
            //是否选中
            boolean isSelected = i == selectedIndex;
            tabItemViewHolder.tabTextView.setText(item.title);
            if (item.action != null) {
                AppUtils2.bindOnlyExposeTracker(tabItemViewHolder.tabTextView, item.action.report, null);
            }

            if (isSelected) {
                tabItemViewHolder.tabTextView.setTextColor(tabItemViewHolder.tabTextView.getResources().getColor(R.color.ykn_primary_info));
                tabItemViewHolder.tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabItemViewHolder.tabTextView.setTextColor(tabItemViewHolder.tabTextView.getResources().getColor(R.color.ykn_tertiary_info));
                tabItemViewHolder.tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        // A view with no Integer tag falls back to index 0, so such a click selects the first tab.
        i = null != view.getTag() && (view.getTag() instanceof Integer) ? (int) view.getTag() : 0;
        if (null != listener) {
            ChildNetworkPlayerPresenter$TabSelectHandler listener1 = (ChildNetworkPlayerPresenter$TabSelectHandler) listener;
            // selectItem runs on the handler's outer presenter with true as its third argument;
            // with no listener set, the click still sends its track below.
            ChildNetworkPlayerPresenter.selectItem(listener1.this$0, i, true);
        }

        // The bounds check stops a tag beyond the current list from reaching items.get.
        if (items != null && items.size() > i) {
            BasicItemValue item = items.get(i);
            if (item != null) {
                if (item.action != null) {
                    AppUtils2.sendPageTrack(item.action.report, null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 只在debug模式下记录
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "onCreateViewHolder");
        }

        context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.vase_component_child_net_player_tab, viewGroup,
                false);
        // One listener serves every tab, since the position comes from the tag rather than from
        // the holder.
        itemView.setOnClickListener(this);
        return new ChildNetworkPlayerTabItemViewHolder(itemView, service);
    }

}
