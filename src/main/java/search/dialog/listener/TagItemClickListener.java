/*
 * Makes a tapped tag the dialog's single selection, keeping selectedHolder and selectedPosition in
 * step for the confirm button to read.
 */
package search.dialog.listener;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dialog.TagSelectDialog;

public class TagItemClickListener implements View.OnClickListener {

    public final TagSelectDialog.TagAdapter adapter;
    public final TagSelectDialog.TagAdapter.TagViewHolder tagItem;
    public final int position;

    public TagItemClickListener(TagSelectDialog.TagAdapter adapter, TagSelectDialog.TagAdapter.TagViewHolder tagItem, int position) {
        this.adapter = adapter;
        this.tagItem = tagItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The old holder is deselected before it is replaced, and only when it carries a dto.
        // Tapping the selected tag again deselects it and then selects it, so it ends selected.
        if (adapter.getDialog().selectedHolder != null && adapter.getDialog().selectedHolder.dto != null){
            adapter.getDialog().selectedHolder.deselect();
        }
        adapter.getDialog().selectedHolder = tagItem;
        adapter.getDialog().selectedPosition = position;
        adapter.getDialog().selectedHolder.select();
    }
}
