package app.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.layout.ADViewHolder;
import com.youku.android.youkuhistory.layout.NewInvalidVideoViewHolder;
import com.youku.android.youkuhistory.layout.NewLongVideoViewHolder;
import com.youku.android.youkuhistory.layout.NewSeriesViewHolder;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

import app.history.ui.LongVideoAdHelper;
import app.playhistory.model.ShortVideoItem;

/**
 * Rows of the long-video history page: an ad row first when novel ads are on, then one row per
 * entry (a PlayHistoryInfo, or the ShortVideoItem that stands for all watched short videos), then a
 * footer. In edit mode every row toggles its entry in selectedItems.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Marker of the fragment that owns the list; set as playHistoryListener. */
    public interface ItemListener {
    }

    public static final int TYPE_AD = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_SERIES = 2;
    public static final int TYPE_INVALID = 3;
    public static final int TYPE_FOOTER = 4;

    public final Context context;
    /** The entries as handed in; data names the same list. */
    public List<Object> dataList;
    public List<Object> data;
    /** The entries shown as rows, in order; items names the same list. */
    public List<Object> itemList;
    public List<Object> items;
    public final List<Object> selectedItems = new ArrayList<>();
    public boolean editMode = false;
    /** Set by the fragment while the short videos are merged into one ShortVideoItem row. */
    public boolean shortSeriesMode = false;
    /** True when some entry is a ShortVideoItem. */
    public boolean hasMoreFooter = false;
    /** Time of the last accepted play click, shared by all rows. */
    public long lastClickTime = 0L;
    public View footerView;
    public ItemListener playHistoryListener;
    public final LongVideoAdHelper.LongVideoListener adListener;
    public final boolean velroRaEnabled;
    private RecyclerView recyclerView;

    public HistoryAdapter(Context context, List<Object> list, LongVideoAdHelper.LongVideoListener adListener, boolean velroRaEnabled) {
        this.context = context;
        this.adListener = adListener;
        this.velroRaEnabled = velroRaEnabled;
        this.dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        this.data = this.dataList;
        rebuildItems();
    }

    /** Replaces the entries with a copy of list and redraws. */
    public void setData(List<Object> list) {
        this.dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        this.data = this.dataList;
        rebuildItems();
        notifyDataSetChanged();
    }

    /** Rebuilds the rows from dataList; entries of other types get no row. */
    public void rebuildItems() {
        List<Object> rows = new ArrayList<>();
        if (dataList != null) {
            for (Object entry : dataList) {
                if (entry instanceof PlayHistoryInfo || entry instanceof ShortVideoItem) {
                    rows.add(entry);
                }
            }
        }
        this.itemList = rows;
        this.items = rows;
        // Entries that left the list leave the selection too.
        selectedItems.retainAll(rows);
    }

    public void select(Object item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void selectItem(Object item) {
        select(item);
    }

    public void unselect(Object item) {
        selectedItems.remove(item);
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /** Shows the footer once the list holds rows. */
    public void updateFooter(int count) {
        if (footerView != null) {
            footerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private int headerCount() {
        return velroRaEnabled ? 1 : 0;
    }

    /** The entry shown at an adapter position, or null for the ad and footer rows. */
    public Object getEntry(int position) {
        int index = position - headerCount();
        if (itemList == null || index < 0 || index >= itemList.size()) {
            return null;
        }
        return itemList.get(index);
    }

    /** Date section of the row at an adapter position; empty for the ad and footer rows. */
    public String getSectionTitle(int position) {
        return HistoryDateSections.title(entryTime(getEntry(position)));
    }

    private static long entryTime(Object entry) {
        if (entry instanceof ShortVideoItem) {
            return ((ShortVideoItem) entry).time;
        }
        if (entry instanceof PlayHistoryInfo) {
            return HistoryDateSections.toMillis(((PlayHistoryInfo) entry).lastUpdate);
        }
        return 0L;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        int rows = itemList == null ? 0 : itemList.size();
        return headerCount() + rows + (rows > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (velroRaEnabled && position == 0) {
            return TYPE_AD;
        }
        Object entry = getEntry(position);
        if (entry instanceof ShortVideoItem) {
            return TYPE_SERIES;
        }
        if (entry instanceof PlayHistoryInfo) {
            return HistoryDateSections.isUnavailable((PlayHistoryInfo) entry) ? TYPE_INVALID : TYPE_VIDEO;
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_AD:
                FrameLayout adContainer = new FrameLayout(parent.getContext());
                adContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ADViewHolder(context, adContainer);
            case TYPE_SERIES:
                return new NewSeriesViewHolder(inflater.inflate(R.layout.yk_history_item_series, parent, false));
            case TYPE_INVALID:
                return new NewInvalidVideoViewHolder(inflater.inflate(R.layout.yk_history_item_invalid_video, parent, false));
            case TYPE_VIDEO:
                return new NewLongVideoViewHolder(inflater.inflate(R.layout.yk_history_item_long_video, parent, false));
            default:
                footerView = inflater.inflate(R.layout.yk_history_item_footer, parent, false);
                return new RecyclerView.ViewHolder(footerView) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - headerCount();
        Object entry = getEntry(position);
        String section = getSectionTitle(position);
        // The date label heads the first row of each section.
        boolean showSection = !TextUtils.isEmpty(section) && (index == 0 || !section.equals(getSectionTitle(position - 1)));
        if (holder instanceof ADViewHolder) {
            ((ADViewHolder) holder).bindAd(recyclerView, adListener);
        } else if (holder instanceof NewLongVideoViewHolder && entry instanceof PlayHistoryInfo) {
            PlayHistoryInfo info = (PlayHistoryInfo) entry;
            NewLongVideoViewHolder h = (NewLongVideoViewHolder) holder;
            HistoryDateSections.bindSection(h.collectDate, showSection, section);
            h.titleView.setText(HistoryDateSections.titleOf(info));
            h.subtitleView.setText(HistoryDateSections.text(info.subtitle));
            h.imageView.setImageUrl(!TextUtils.isEmpty(info.hdImg) ? info.hdImg : info.img);
            int percent = HistoryDateSections.percent(info);
            h.progressView.setProgress(percent);
            h.playView.setText(info.isPlayEnd() ? "已看完" : "观看至" + percent + "%");
            h.deviceView.setText(HistoryDateSections.text(info.deviceName));
            h.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            h.checkBox.setChecked(selectedItems.contains(info));
            h.view.setOnClickListener(new HistoryPlayClickListener(this, info, position, index, h));
            h.view.setAccessibilityDelegate(new HistoryItemAccessibilityDelegate(this, info));
            h.imageContainer.setAccessibilityDelegate(new HistoryEmptyAccessibilityDelegate(this));
        } else if (holder instanceof NewInvalidVideoViewHolder && entry instanceof PlayHistoryInfo) {
            PlayHistoryInfo info = (PlayHistoryInfo) entry;
            NewInvalidVideoViewHolder h = (NewInvalidVideoViewHolder) holder;
            HistoryDateSections.bindSection(h.collectDate, showSection, section);
            h.titleView.setText(HistoryDateSections.titleOf(info));
            h.imageView.setImageUrl(!TextUtils.isEmpty(info.hdImg) ? info.hdImg : info.img);
            h.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            h.checkBox.setChecked(selectedItems.contains(info));
            h.view.setOnClickListener(new HistoryUnavailableClickListener(this, info, position));
            h.view.setAccessibilityDelegate(new HistoryItemCheckAccessibilityDelegate(this, info));
            h.imageContainer.setAccessibilityDelegate(new HistoryEmptyAccessibilityDelegate(this));
        } else if (holder instanceof NewSeriesViewHolder && entry instanceof ShortVideoItem) {
            ShortVideoItem item = (ShortVideoItem) entry;
            NewSeriesViewHolder h = (NewSeriesViewHolder) holder;
            HistoryDateSections.bindSection(h.collectDate, showSection, section);
            h.titleView.setText(item.title);
            h.subtitleView.setText(item.subtitle);
            h.seriesImage.setImgs(item.images);
            h.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            h.checkBox.setChecked(selectedItems.contains(item));
            h.view.setOnClickListener(new HistoryShortVideoClickListener(this, item, position));
            h.view.setAccessibilityDelegate(new HistoryShortVideoAccessibilityDelegate(this, item));
            h.imageContainer.setAccessibilityDelegate(new HistoryEmptyAccessibilityDelegate(this));
        }
    }
}
