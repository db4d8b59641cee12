/*
 * Folds insert, move and remove notifications into onChanged with a null payload, so subclasses
 * only have to implement onChanged.
 */
package vip.ui.diff;

import androidx.recyclerview.widget.ListUpdateCallback;

public abstract class CoverFlowListUpdates implements ListUpdateCallback {
    @Override
    public void onInserted(int position, int count) {
        onChanged(position, count, null);
    }

    @Override
    public void onMoved(int position, int count) {
        onChanged(position, count, null);
    }

    @Override
    public void onRemoved(int position, int count) {
        onChanged(position, count, null);
    }
}
