/*
 * Adapter for the episode list. Positions 0 to videos.size()-1 are SeriesVideo episodes, followed
 * by headerItems: a synthetic HeaderItem that setHeaderItems adds, then the booking entries.
 * Episode and booking rows use DownloadListState.viewMode as their view type, and the synthetic
 * header uses 201. Binding records each episode's position by video id, so that updateCacheState
 * can later refresh that one row. Binding also marks rows whose id is in cachedVideos as selected.
 */
package app.download.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.logging.core.Logger2;
import app.media.offline.language.model.DownloadTask2;
import app.detail.series.model.HeaderItem;
import core.app.feature.language.data.PlayInfo2;
import app.download.panel.DownloadListState;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.phone.detail.data.SeriesVideo;
import com.youku.series.holder.MixCacheSeriesGridVH;
import com.youku.series.holder.MixCacheSeriesListImgTextVH;
import com.youku.series.holder.MixCacheSeriesListPureTextVH;
import com.youku.series.holder.MixPreCacheHeaderVH;
import com.youku.series.holder.base.MixCacheBaseVH;
import com.youku.series.holder.base.MixCacheSeriesBaseVH;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixCacheSeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<? extends DownloadTask2> videos;
    public List<DownloadTask2> headerItems = new ArrayList<>();
    public Map<String, SeriesVideo> cachedVideos = new HashMap<String, SeriesVideo>();
    public SeriesItemCallback callback;
    /**
     * Filled only in onBindViewHolder, so updateCacheState can reach only rows that have been
     * bound at least once.
     */
    public HashMap<String,Integer> positionByVid;
    public PlayInfo2 presenter;

    public MixCacheSeriesAdapter(PlayInfo2 p, Context context, List<SeriesVideo> videos, SeriesItemCallback callback) {
        this.context = context;
        this.videos = videos;
        this.callback = callback;
        this.positionByVid = new HashMap<String, Integer>();
        this.presenter = p;

        // With stable ids, getItemId must return the same id for the same item across updates: the
        // video id hash for episodes and the header text hash for headers.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // For header positions, toHeaderIndex maps, for example, position 12 with 10 videos to
        // header index 2. Entries that are not a HeaderItem, or have null text, fall back to their
        // position as the id.
        if (position >= videos.size()) {
            if (!headerItems.isEmpty()) {
                DownloadTask2 item = headerItems.get(toHeaderIndex(position));
                if (item instanceof HeaderItem && ((HeaderItem) item).text != null) {
                    return ((HeaderItem) item).text.hashCode();
                }
                return position;
            }
            Logger2.error("MixCacheSeriesBaseAdapter", "getItemId() - error, postition  >= size");
            return RecyclerView.NO_ID;
        }
        SeriesVideo video = (SeriesVideo)videos.get(position);
        if (video == null || TextUtils.isEmpty(video.videoId)) {
            Logger2.error("MixCacheSeriesBaseAdapter", "getItemId() - error, video:" + video);
            return position;
        }
        return video.videoId.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // With no episodes, every position gets type 0, header rows included, and
        // onCreateViewHolder gives type 0 an empty placeholder view.
        if (videos == null || videos.isEmpty()) {
            return 0;
        }

        // Only the first position after the episodes, the synthetic header, gets 201. The booking
        // rows after it reach the else branch and reuse the episode view mode.
        if (position == videos.size()) {
            //header
            return 201;
        } else {

            return DownloadListState.getInstance().viewMode;
        }
    }

    @Override
    public int getItemCount() {
        int len = videos == null ? 0 : videos.size();
        return len + headerItems.size();
    }

    public class PlaceholderViewHolder extends MixCacheBaseVH {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int toHeaderIndex(int position) {
        return position - (videos == null ? 0 : videos.size());
    }

    public void refreshHeaders() {
        int pos = videos == null ? 0 : videos.size();
        notifyItemRangeChanged(pos, headerItems.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean debug = Logger2.DEBUG;
        if (!(holder instanceof MixCacheBaseVH)) {
            TLog.loge("YKDownload", "MixCacheSeriesBaseAdapter", "onBindViewHolder not MixCacheBaseVH, holder=" + holder);
            return;
        }
        MixCacheBaseVH vh = (MixCacheBaseVH)holder;
        // Header rows are bound with their header index minus 1. With 10 videos, position 10 (the
        // synthetic header) binds -1 and position 11 (the first booking entry) binds 0.
        if (position >= videos.size()) {
            if (!headerItems.isEmpty()) {
                boolean headerDebug = Logger2.DEBUG;
                vh.bind(headerItems.get(toHeaderIndex(position)), toHeaderIndex(position) - 1);
            } else {

                boolean headerDebug = Logger2.DEBUG;
            }
            return;
        }
        SeriesVideo video = (SeriesVideo)videos.get(position);
        if (video == null) {
            return;
        }
        if (!(vh instanceof  MixCacheSeriesBaseVH)) {
            return;
        }
        // Episodes without an id are still bound, but they are not indexed and their selected
        // value is left unchanged.
        if (!TextUtils.isEmpty(video.videoId)) {
            positionByVid.put(video.videoId, position);
            if (cachedVideos.containsKey(video.videoId)) {
                ((MixCacheSeriesBaseVH) vh).selected = true;
            } else {
                ((MixCacheSeriesBaseVH)vh).selected = false;
            }
        }
        vh.bind(video, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2 and 3 match the viewMode values. Each one picks a car-mode layout when
        // DeviceUtils reports car mode.
        if(viewType == 1) {
            int resId = DeviceUtils.isCarMode() ? R.layout.downloadbase_panel_recycle_item_grid_car_mode :
                    R.layout.downloadbase_panel_recycle_item_grid;
            View view = LayoutInflater.from(context).inflate(resId, parent, false);
            return new MixCacheSeriesGridVH(presenter, view, callback);
        } else if (viewType == 2) {
            int resId = DeviceUtils.isCarMode() ? R.layout.downloadbase_panel_recycle_item_list_img_text_car_mode : R.layout.downloadbase_panel_recycle_item_list_img_text;
            View view = LayoutInflater.from(context).inflate(resId, parent, false);
            return new MixCacheSeriesListImgTextVH(presenter, view, callback);
        } else if (viewType == 3) {
            int resId = DeviceUtils.isCarMode() ? R.layout.downloadbase_panel_recycle_item_list_pure_text_car_mode : R.layout.downloadbase_panel_recycle_item_list_pure_text;
            View view = LayoutInflater.from(context).inflate(resId, parent, false);
            return new MixCacheSeriesListPureTextVH(presenter, view, callback);
        }  else if (viewType == 201) {
            // header
            int resId = DeviceUtils.isCarMode() ? R.layout.mix_pre_cache_header_layout_car_mode : R.layout.mix_pre_cache_header_layout;
            View view = LayoutInflater.from(context).inflate(resId,parent, false);
            return new MixPreCacheHeaderVH(view, callback);
        } else {
            return new PlaceholderViewHolder(new View(context));
        }

    }


    /**
     * Null or empty input leaves the current headers as they are. Otherwise the list becomes the
     * synthetic header followed by the given items. This method sends no change notice;
     * refreshHeaders notifies the header range.
     */
    public void setHeaderItems(List<? extends DownloadTask2> headerItems) {
        if (headerItems == null || headerItems.isEmpty()) {
            return;
        }
        HeaderItem header = new HeaderItem();
        header.text = "预约下载header";
        this.headerItems.clear();
        this.headerItems.add(0, header);
        this.headerItems.addAll(headerItems);
    }

    /**
     * Returns without action unless vid was recorded at bind time and its stored index is still
     * inside the current list.
     */
    public void updateCacheState(String vid, int state) {
        if (this.videos == null || this.videos.isEmpty() || positionByVid == null || positionByVid.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(vid) || !positionByVid.containsKey(vid)) {
            return;
        }
        int index = positionByVid.get(vid);
        if (index >= this.videos.size()) {
            return;
        }
        SeriesVideo video = (SeriesVideo) videos.get(index);
        // Changes the model in place, then redraws only that row.
        video.cache_state = state;
        notifyItemChanged(index);
    }
}
