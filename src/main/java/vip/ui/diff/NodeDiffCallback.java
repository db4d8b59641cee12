/*
 * Compares two lists for DiffUtil and matches items that are Node instances with equal id, type
 * and level. Null lists count as empty, and contents are always reported the same, so matched
 * items produce no change updates.
 */
package vip.ui.diff;

import com.youku.arch.v2.core.Node;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class NodeDiffCallback<T> extends DiffUtil.Callback {
    public List<T> oldList;
    public List<T> newList;
    public DiffConfig<T> callback;

    public NodeDiffCallback(final List<T> oldList, final List<T> newList, DiffConfig<T> callback) {
        this.oldList = oldList;
        this.newList = newList;
        // A null config throws NullPointerException with the message "diff can't be null".
        this.callback = Objects.requireNonNull(callback, "diff can't be null");
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Out-of-range positions, including any position into a null list whose size is 0, return
        // false instead of throwing.
        if (oldItemPosition >= getOldListSize()
                || newItemPosition >= getNewListSize()) {
            return false;
        }
        final T oldItem = oldList.get(oldItemPosition);
        final T newItem = newList.get(newItemPosition);
        boolean result = false;
        if (oldItem!=null && newItem!=null){
            // same item when the nodes share id, type and level
            Node oldNode = (Node) oldItem;
            Node newNode = (Node) newItem;
            if (oldNode.id == newNode.id && oldNode.type == newNode.type && oldNode.level == newNode.level) {
                result = true;
            }
        }

        return  result;
    }
}
