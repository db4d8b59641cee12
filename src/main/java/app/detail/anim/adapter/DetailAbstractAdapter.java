/*
 * Base adapter that keeps its own copy of the item list and a weak handle to the RecyclerView it
 * feeds. Refreshes go through notifyLocalDataSetChanged, which replaces the stored list and then
 * lets DiffUtil compare the old and new lists, so only changed rows are notified. Rows are matched
 * by video id and compared by the equals of their DetailBaseItemValue.
 */
package app.detail.anim.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.base.arch.adapter.BaseDataAdapter;
import app.log3.Logger2;

import com.youku.detail.dto.DetailBaseItemValue;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DetailAbstractAdapter<HT extends RecyclerView.ViewHolder, IT> extends BaseDataAdapter<HT> {

    /**
     * Backing list owned by the adapter; setDataList2 replaces its contents rather than the
     * reference.
     */
    public final ArrayList<IT> dataList = new ArrayList<>();

    /**
     * Weak so the adapter does not keep the view reachable; null until setRecyclerView2 is called.
     */
    public WeakReference<RecyclerView> recyclerViewRef;

    /**
     * Read-only view of dataList that reflects later changes to it.
     */
    public List<IT> getDataList() {
        return Collections.unmodifiableList(dataList);
    }

    public RecyclerView getRecyclerView() {
        return recyclerViewRef != null ? recyclerViewRef.get() : null;
    }

    @Override
    public void notifyLocalDataSetChanged(List list, List result) {
        final boolean debug = Logger2.debugEnabled;
        if (debug) {
            Logger2.logVerbose("DetailAbstractAdapter", "notifyLocalDataSetChanged() - oldData:" + list + " newData:" + result);
        }
        // Stored data is swapped before dispatch so rows rebound during the notify calls read the
        // new list; detectMoves is true, so reordered rows are reported as moves.
        setDataList2(result);

        DiffUtil.Callback diffCallback = new DataDiffCallback(list, result);
        DiffUtil.calculateDiff(diffCallback, true)
                .dispatchUpdatesTo(new AdapterListUpdateCallback(this));
    }

    public void setDataList2(List<IT> list) {
        // Null is logged and ignored, leaving the current data in place.
        if (list == null) {
            Logger2.logErrorWithTag("DetailAbstractAdapter", "setDataList() - invalid list");
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("DetailAbstractAdapter",
                    MiscUtils.appendListSize(list, MiscUtils.newMessageBuilder("setDataList() - list size:")));
        }
        dataList.clear();
        dataList.ensureCapacity(list.size());
        dataList.addAll(list);
    }

    public void setRecyclerView2(RecyclerView recyclerView) {
        if (recyclerView == null) {
            Logger2.logErrorWithTag("DetailAbstractAdapter", "setRecyclerView() - invalid view");
            return;
        }
        this.recyclerViewRef = new WeakReference<>(recyclerView);
    }

    /**
     * Identity is the video id and content is full value equality, e.g. the same id with any other
     * field differing yields a change notice rather than a remove plus insert. Each item's
     * property must be a DetailBaseItemValue or the casts throw.
     */
    public static class DataDiffCallback extends DiffUtil.Callback {

        public final List<ComponentItem> oldData;
        public final List<ComponentItem> newData;

        public DataDiffCallback(List<ComponentItem> oldData, List<ComponentItem> newData) {
            this.oldData = oldData;
            this.newData = newData;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ComponentItem oldItem = oldData.get(oldItemPosition);
            ComponentItem newItem = newData.get(newItemPosition);
            DetailBaseItemValue oldValue = (DetailBaseItemValue) oldItem.getProperty();
            DetailBaseItemValue newValue = (DetailBaseItemValue) newItem.getProperty();
            return oldValue.equals(newValue);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ComponentItem oldItem = oldData.get(oldItemPosition);
            ComponentItem newItem = newData.get(newItemPosition);
            DetailBaseItemValue oldValue = (DetailBaseItemValue) oldItem.getProperty();
            DetailBaseItemValue newValue = (DetailBaseItemValue) newItem.getProperty();
            return TextUtils.equals(oldValue.getVideoId(), newValue.getVideoId());
        }

        @Override
        public int getNewListSize() {
            // Null lists count as empty, so diffing against null reports every row as inserted or
            // removed.
            return newData != null ? newData.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return oldData != null ? oldData.size() : 0;
        }
    }
}
