/*
 * Item list holding a SingleChoiceDialog, which onItemClick dismisses whatever int it receives.
 */
package app.dialog.singlechoice;

import android.content.Context;

import com.yc.sdk.widget.dialog.singlechoice.SingleChoiceDialog;

import app.kids.ui.base.adapter.ItemBuilder;
import app.kids.ui.base.adapter.ItemList;

public class DismissOnClickItem extends ItemList implements ItemClickListener{
    public SingleChoiceDialog dialog;

    public DismissOnClickItem(Context context, ItemBuilder itemBuilder, SingleChoiceDialog dialog) {
        super(context, itemBuilder);
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int n) {
        // A null dialog throws NullPointerException here.
        dialog.dismiss();
    }
}
