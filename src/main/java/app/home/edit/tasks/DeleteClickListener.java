package app.home.edit.tasks;

import android.view.View;

import com.youku.node.delegate.EditModeDelegate;

/**
 * Delete button of the edit bar: on the DOM thread, collects the selected items and sends the
 * requests that remove them.
 */
public class DeleteClickListener implements View.OnClickListener {

    public final EditModeDelegate delegate;

    public DeleteClickListener(EditModeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.activity.getActivityContext().runOnDomThread(new EditModeSubmitTask(delegate));
    }
}
