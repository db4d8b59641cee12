/*
 * Binds a list of FilterItem entries to tiles, each holding a title, an image and a selection
 * background, and keeps one selected position. Clicks on a tile's content view come back to
 * onClick. While disabled, it only shows a toast. Otherwise, if a callback is set, it moves the
 * selection in the VideoFilterView. If that view's VideoFilterManager has filtering enabled, it
 * also stores the chosen filter id for the current video, updates the view, sends the filter
 * config and reports the show. Both the old and the new selected rows are then rebound.
 */
package app.player.assist.setting.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.room.service.ToastHelper;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.player2.plugin.assistsetting.videofilter.VideoFilterView;
import com.youku.resource.widget.YKImageView;

import java.util.List;

public class VideoFilterAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public interface FilterCallback {
    }

    public Context context = null;
    public List<FilterItem> filters = null;
    /**
     * -1 means no tile is selected yet; onBindViewHolder compares this value with each position.
     */
    public int selectedIndex = -1;
    /**
     * When false, clicks only show the unavailable toast, and every tile except position 0 is
     * drawn at 0.6 alpha.
     */
    public boolean enabled = true;
    /**
     * Width of the list in pixels; 0 leaves the tile widths from the layout.
     */
    public int listWidth = 0;
    /**
     * onClick casts this to VideoFilterView, so it must be that view.
     */
    public FilterCallback callback = null;
    public LayoutInflater inflater;
    public String filterPrefix;
    public VideoFilterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public FilterViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            titleView = (TextView) itemView.findViewById(R.id.filter_text);
            imageView = (YKImageView) itemView.findViewById(R.id.filter_image);
            backgroundView =  (TextView) itemView.findViewById(R.id.filter_image_bg);
        }
        public  View contentView;
        public  TextView titleView;
        public  YKImageView imageView;
        public  TextView backgroundView;
    }

    @Override
    public void onClick(View v) {
        // The toast text is the prefix, then the disable text, then the first item's description
        // (or the default filter name when the list is empty), then the closing text.
        if(!enabled) {
            String text = v.getContext().getResources().getString(R.string.ailab_play_filter);
            if (filters != null && filters.size() > 0) {
                text = filters.get(0).description;
            }
            ToastHelper.showToast(context,  filterPrefix + v.getContext().getResources().getString(R.string.ailib_play_video_filter_disable)
                    + text + v.getContext().getResources().getString(R.string.ailib_play_video_filter_disable_end));
            return;
        }
        if (callback != null) {
            notifyItemChanged(selectedIndex);
            // The tag is the adapter position that onBindViewHolder stored on contentView.
            int position = (Integer) v.getTag();
            VideoFilterView filterView = (VideoFilterView) callback;
            filterView.updateSelection(position);
            VideoFilterManager manager = filterView.filterManager;
            if (manager != null && manager.isFilterEnabled()) {
                try {
                    String filterId = manager.getFilterId(position);
                    // Filter ids with no entry in filterParams are not applied or saved, but the
                    // tile selection below still moves.
                    if (!TextUtils.isEmpty(filterId) && manager.filterParams.containsKey(filterId)) {
                        String saveKey = manager.getVideoId();
                        // The storage key is "save_video_filter_id#" plus the video id, so each
                        // video keeps its own choice; an empty id skips saving.
                        if (!TextUtils.isEmpty(saveKey)) {
                            // 记住所选滤镜
                            LoginHelper.putString("sp_id_video_filter", "save_video_filter_id#" + saveKey, filterId);
                        }
                        Logger2.debug("VideoFilter", "new filter name: " + filterId + " new filter position: " + position);
                        manager.updateView(position, 0);
                        manager.sendFilterConfig(position);
                        TLog.loge("YoukuPlayer", "VideoFilter",
                                "\u66f4\u65b0\u9009\u4e2d\u7684\u6ee4\u955c filterID = " + filterId + " position: " + position);
                        manager.reportFilterShow(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //点击后对应的UI展示
            selectedIndex = (Integer) v.getTag();
            notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View parentView = inflater.inflate(R.layout.video_filter_item, parent, false);
        FilterViewHolder holder = new  FilterViewHolder(parentView);
        // override layout width in code
        if (listWidth > 0 && filters != null) {
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.youku_column_spacing);
            int margin = context.getResources().getDimensionPixelSize(R.dimen.resource_size_11);
            float columns = filters.size() > 4 ? 4.3F : 4.0F;
            int width = (int) ((listWidth - margin - spacing * 3) / columns);
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            lp.width = width;
            holder.imageView.setLayoutParams(lp);
            ViewGroup.LayoutParams lp2 =  holder.backgroundView.getLayoutParams();
            lp2.width = width;
            holder.backgroundView.setLayoutParams(lp2);
        }
        // Tile clicks land in this adapter's onClick; clicks on root-view areas outside the
        // content view go to FilterViewClickListener.
        holder.contentView.setOnClickListener(this);

        parentView.setOnClickListener(new FilterViewClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        final FilterViewHolder holder = (FilterViewHolder)vh;
        final FilterItem item = filters.get(position);

        holder.titleView.setText(item.name);
        // The filter id is passed straight to the image view as its image URL.
        holder.imageView.setImageUrl(item.filterId);
        holder.contentView.setTag(position);
        // The selected position drives the selected state, the background visibility and the title
        // color together.
        holder.contentView.setSelected(selectedIndex == position);
        holder.backgroundView.setVisibility(selectedIndex == position ? View.VISIBLE: View.GONE);
        holder.titleView.setTextColor(selectedIndex == position ? context.getResources().getColor(R.color.ykn_brand_info) : context.getResources().getColor(R.color.cw_1));
        // Position 0 stays fully opaque even when the adapter is disabled.
        if (enabled || position == 0) {
            holder.contentView.setAlpha(1.0f);
        }
        else if(position != 0) {
            holder.contentView.setAlpha(0.6f);
        }
    }

    @Override
    public int getItemCount() {
        return filters != null ? filters.size() : 0;
    }
}
