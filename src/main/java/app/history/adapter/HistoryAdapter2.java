package app.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.layout.NewInvalidVideoViewHolder;
import com.youku.android.youkuhistory.layout.NewLongVideoViewHolder;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

import app.history.ui.LongVideoAdHelper;

/**
 * Rows of the short-video history page: one row per PlayHistoryInfo, then a footer. In edit mode
 * every row toggles its entry in selectedItems.
 */
public class HistoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Marker of the fragment that owns the list; set as playHistoryListener. */
    public interface ItemListener {
    }

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_INVALID = 3;
    public static final int TYPE_FOOTER = 4;

    public final Context context;
    /** The entries as handed in; data names the same list. */
    public List<PlayHistoryInfo> dataList;
    public List<PlayHistoryInfo> data;
    /** The entries shown as rows, in order; items names the same list. */
    public List<PlayHistoryInfo> itemList;
    public List<PlayHistoryInfo> items;
    public final List<PlayHistoryInfo> selectedItems = new ArrayList<>();
    public boolean editMode = false;
    /** Time of the last accepted play click, shared by all rows. */
    public long lastClickTime = 0L;
    public View footerView;
    public ItemListener playHistoryListener;
    public final LongVideoAdHelper.LongVideoListener adListener;
    public final boolean velroRaEnabled;

    public HistoryAdapter2(Context context, List<PlayHistoryInfo> list, LongVideoAdHelper.LongVideoListener adListener, boolean velroRaEnabled) {
        this.context = context;
        this.adListener = adListener;
        this.velroRaEnabled = velroRaEnabled;
        this.dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        this.data = this.dataList;
        rebuildItems();
    }

    /** Replaces the entries with a copy of list and redraws. */
    public void setData(List<PlayHistoryInfo> list) {
        this.dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        this.data = this.dataList;
        rebuildItems();
        notifyDataSetChanged();
    }

    /** Rebuilds the rows from dataList, skipping null entries. */
    public void rebuildItems() {
        List<PlayHistoryInfo> rows = new ArrayList<>();
        if (dataList != null) {
            for (PlayHistoryInfo entry : dataList) {
                if (entry != null) {
                    rows.add(entry);
                }
            }
        }
        this.itemList = rows;
        this.items = rows;
        selectedItems.retainAll(rows);
    }

    public void select(PlayHistoryInfo item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void selectItem(PlayHistoryInfo item) {
        select(item);
    }

    public void unselect(PlayHistoryInfo item) {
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

    public PlayHistoryInfo getEntry(int position) {
        if (itemList == null || position < 0 || position >= itemList.size()) {
            return null;
        }
        return itemList.get(position);
    }

    /** Date section of the row at a position; empty for the footer. */
    public String getDateHeader(int position) {
        PlayHistoryInfo entry = getEntry(position);
        return entry == null ? "" : HistoryDateSections.title(HistoryDateSections.toMillis(entry.lastUpdate));
    }

    @Override
    public int getItemCount() {
        int rows = itemList == null ? 0 : itemList.size();
        return rows + (rows > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        PlayHistoryInfo entry = getEntry(position);
        if (entry == null) {
            return TYPE_FOOTER;
        }
        return HistoryDateSections.isUnavailable(entry) ? TYPE_INVALID : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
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
        PlayHistoryInfo info = getEntry(position);
        if (info == null) {
            return;
        }
        String section = getDateHeader(position);
        boolean showSection = !TextUtils.isEmpty(section) && (position == 0 || !section.equals(getDateHeader(position - 1)));
        if (holder instanceof NewLongVideoViewHolder) {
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
            h.view.setOnClickListener(new ShortVideoPlayClickListener(this, info, position, position, h));
            h.view.setAccessibilityDelegate(new ShortVideoItemAccessibilityDelegate(this, info));
            h.imageContainer.setAccessibilityDelegate(new ShortVideoEmptyAccessibilityDelegate(this));
        } else if (holder instanceof NewInvalidVideoViewHolder) {
            NewInvalidVideoViewHolder h = (NewInvalidVideoViewHolder) holder;
            HistoryDateSections.bindSection(h.collectDate, showSection, section);
            h.titleView.setText(HistoryDateSections.titleOf(info));
            h.imageView.setImageUrl(!TextUtils.isEmpty(info.hdImg) ? info.hdImg : info.img);
            h.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            h.checkBox.setChecked(selectedItems.contains(info));
            h.view.setOnClickListener(new ShortVideoUnavailableClickListener(this, info, position));
            h.view.setAccessibilityDelegate(new ShortVideoItemCheckAccessibilityDelegate(this, info));
            h.imageContainer.setAccessibilityDelegate(new ShortVideoEmptyAccessibilityDelegate(this));
        }
    }
}
