package app.core.flags.ui.dialog.popup;

import android.content.Context;

import app.core.flags.ui.list.ListAdapter;
import app.flags.ui.list.ListHolderBase;

import com.youku.planet.uikitlite.dialog.popup.DefaultListHolderView;

import java.util.List;

/** The rows of a PopupDialog: text rows whose default view takes the popup's item text colour. */
public class PopupListAdapter extends ListAdapter {

    public PopupListAdapter(Context context, List<? extends TextListItem> items, Class<? extends ListHolderBase> holderClass) {
        super(context, items, holderClass);
    }

    @Override
    public void prepareHolder(ListHolderBase holder) {
        if (holder instanceof DefaultListHolderView) {
            ((DefaultListHolderView) holder).textColor = itemTextColor;
        }
    }
}
