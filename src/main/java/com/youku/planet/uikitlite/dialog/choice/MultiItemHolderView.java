/*
 * Row view for the dialog's multi-select list. The title view is found first. Binding then clears
 * the title and installs a click handler, and the handler reaches the dialog through the callback
 * that ItemBindListener sets on each bind.
 */
package com.youku.planet.uikitlite.dialog.choice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.flags.ui.list.ListHolderBase;
import app.flags.ui.list.ListItem;
import app.flags.ui.dialog.choice.QualityAdapter;

import com.hihonor.youku.video.R;

import java.util.Objects;

public class MultiItemHolderView extends ListHolderBase {
    public interface Callback {
    }
    public Callback callback = null;

    public TextView titleView = null;

    public MultiItemHolderView(Context context) {
        super(context, R.layout.uikit_choice_dialog_message_multi_item);
    }

    @Override
    public void onBind(ListItem item, int i) {
        if (null != item) {
            // Each item must be a QualityAdapter, or the cast throws ClassCastException.
            QualityAdapter bean = (QualityAdapter) item;
            Objects.requireNonNull(bean);
            // Relies on bindViews having already found titleView.
            titleView.setText(null);
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Callback current = MultiItemHolderView.this.callback;
                    if (null != current) {
                        // The callback is cast to ItemBindCallback and followed to the dialog's
                        // config, which must be non-null. A row with no callback ignores the
                        // click.
                        Objects.requireNonNull(((ItemBindCallback) current).listener.dialog.config);
                    }
                }
            });
        }
    }

    @Override
    public void bindViews(View view) {
        this.setClickable(true);
        // The row is made clickable, and its title text view is looked up by id.
        this.titleView = (TextView) this.findViewById(R.id.choice_dialog_message_multi_item_title);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
