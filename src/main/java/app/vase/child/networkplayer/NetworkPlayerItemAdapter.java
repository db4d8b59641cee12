/*
 * Binds one page of network player items into grid cells. setItems stores a page index and item
 * list, and onBindViewHolder fills each ChildNetworkPlayerItemViewHolder with picture, title,
 * subtitle, an optional top-right mark and a click listener that routes the item's action. The
 * page index and position are written into the action report's spmD and spm before tracker params
 * are attached to the cell. The item count is taken from the last setItems call, so setItems has
 * to run before the list is bound.
 */
package app.vase.child.networkplayer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.report.ReportUtils;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.responsive.layout.ResponsiveSize;
import com.youku.arch.eastenegg.DebugModule;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.networkplayer.view.ChildNetworkPlayerItemViewHolder;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.List;

public class NetworkPlayerItemAdapter extends RecyclerView.Adapter {
    public static final String TAG = "a";
    /**
     * Reported by getItemCount; set by setItems to the list size, or 0 for a null list.
     */
    public int itemCount;
    public List<BasicItemValue> items;
    public int pageIndex;
    public Context context;
    public IService service;

    public ResponsiveSize itemSize;

    public NetworkPlayerItemAdapter(IService iService, ResponsiveSize responsiveSize) {
        service = iService;
        itemSize = responsiveSize;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setItems(int pageIndex, List<BasicItemValue> items) {
        this.items = items;
        this.pageIndex = pageIndex;
        if (items != null) {
            itemCount = items.size();
        } else {
            itemCount = 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChildNetworkPlayerItemViewHolder itemViewHolder = (ChildNetworkPlayerItemViewHolder) viewHolder;
        if (items == null || items.size() <= i) {
            // 只在debug模式下记录日志
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logErrorWithTag(TAG, MiscUtils.concat("onBindViewHolder item is empty ", i));
            }
            // 线上出现这种情况直接忽略
            return;
        }
        BasicItemValue item = items.get(i);
        if (item != null) {
            itemViewHolder.pictureView.hideAll();
            itemViewHolder.pictureView.setImageUrl(item.img);
            itemViewHolder.titleView.setText(item.title);
            itemViewHolder.subtitleView.setText(item.subtitle);
            // The mark entry is cast to a fastjson JSONObject, and its text chooses both the label
            // and, through getMarkTypeByText, the mark type; an empty text shows no mark.
            if (item.extraExtend.containsKey("mark") && item.extraExtend.get("mark") != null) {
                String markText = ((JSONObject) item.extraExtend.get("mark")).getString("text");
                if (!TextUtils.isEmpty(markText)) {
                    itemViewHolder.pictureView.setTopRight(markText, DebugModule.getMarkTypeByText(markText));
                }
            }
            itemViewHolder.action = item.action;
            if (itemViewHolder.action != null && itemViewHolder.action.report != null) {
                ReportExtend report = itemViewHolder.action.report;
                if (report.spmD != null) {
                    // 按页码和位置重写spmD
                    String[] parts = report.spmD.split("_");
                    // Keeps the part before the first underscore and appends the one-based page
                    // and position: spmD item_3_9 bound at page index 0, position 4 becomes
                    // item_1_5. Because only that first part is kept, binding the same item again
                    // gives the same value. spm is then rebuilt from spmAB, spmC and the new spmD.
                    report.spmD = parts[0] + "_" + (pageIndex + 1) + "_" + (i + 1);
                    report.spm = report.spmAB + "." + report.spmC + "." + report.spmD;
                    ServiceFacade
                            .setTrackerTagParam(itemViewHolder.itemView, ReportUtils.toTrackParams(report), null);
                }
            }
            // A new listener is made on each bind and reads the holder's action at click time, so
            // it follows whatever item the recycled holder shows last.
            itemViewHolder.itemView.setOnClickListener(new NetworkPlayerItemClickListener(itemViewHolder));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // context is refreshed from the parent each time a holder is created.
        context = viewGroup.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.vase_component_child_single_item_grid, viewGroup,
                false);
        // itemSize is null when the pager adapter uses its horizontal list mode.
        return new ChildNetworkPlayerItemViewHolder(itemView, service, itemSize);
    }

}
