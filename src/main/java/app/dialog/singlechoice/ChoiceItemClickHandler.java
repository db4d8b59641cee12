/*
 * Row click listener from SingleChoiceViewHolder that dismisses the item list's dialog when the
 * list is a DismissOnClickItem.
 */
package app.dialog.singlechoice;

import android.view.View;

import app.kids.ui.base.adapter.ItemList;

public class ChoiceItemClickHandler implements View.OnClickListener{
    public final SingleChoiceViewHolder holder;
    public final ItemList item;

    public ChoiceItemClickHandler(SingleChoiceViewHolder holder, ItemList item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = holder.position;

        // instanceof is false for a null or other list, so such clicks do nothing.
        if (item instanceof DismissOnClickItem){
            DismissOnClickItem dismissOnClickItem = (DismissOnClickItem) this.item;
            dismissOnClickItem.dialog.dismiss();
        }
    }
}
