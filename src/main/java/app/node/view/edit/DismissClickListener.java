package app.node.view.edit;

import android.view.View;

import com.youku.node.view.topNavi.NodeCategoryView;

/**
 * Click listener whose only action is to dismiss the category dialog it was given.
 */
public class DismissClickListener implements View.OnClickListener {
    public final NodeCategoryView.CategoryDialog dialog;

    public DismissClickListener(NodeCategoryView.CategoryDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
