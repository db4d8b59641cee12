package app.home.edit.tasks;

import android.view.View;

import com.youku.node.delegate.EditModeDelegate;

/**
 * Select-all button of the edit bar: selects every item, or clears the selection when all are
 * selected.
 */
public class SelectAllClickListener implements View.OnClickListener {

    public final EditModeDelegate delegate;

    public SelectAllClickListener(EditModeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.selectAll(!delegate.allSelected);
    }
}
