/*
 * Reacts to keyboard height changes reported through KeyboardUtils. Each change sets the
 * controller's bottom inset and scrolls the message list to its last item, so the newest message
 * stays in view. A height of 0 means the keyboard closed: the pending onComplete callback then
 * runs once and the presenter is asked to start its idle task. Any other height stops that task.
 */
package app.elralor.view;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.virtuallover.SpacePresenter;

import app.elralor.view.listener.ChatAdapter;
import app.virtualspace.util.KeyboardUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollStateListener implements KeyboardUtils.HeightListener {

    public final SpaceUiController page;

    public ScrollStateListener(SpaceUiController spaceUiController) {
        this.page = spaceUiController;
    }

    @Override // app.virtualspace.util.KeyboardUtils.HeightListener
    public void onHeightChanged(int height) {
        this.page.setBottomInset(height);
        SpaceUiController spaceUiController = this.page;
        ChatAdapter chatAdapter = spaceUiController.panelHelper;
        if (chatAdapter != null) {
            // This is the index of the last item; an empty adapter gives -1, and the scroll is
            // skipped.
            int itemCount = chatAdapter.getItemCount() - 1;
            if (itemCount >= 0) {
                RecyclerView recyclerView = spaceUiController.messageList;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(itemCount);
                    }
                }
            }
        }
        if (height == 0) {
            Function0<Unit> function0 = this.page.onComplete;
            if (function0 != null) {
                function0.invoke();
                // The callback is cleared after it runs, so a later close does not run it again.
                this.page.onComplete = null;
            }
            SpacePresenter spacePresenter = this.page.presenter;
            if (spacePresenter != null) {
                spacePresenter.tryStartIdleTask2();
                return;
            }
            return;
        }
        SpacePresenter spacePresenter2 = this.page.presenter;
        if (spacePresenter2 != null) {
            spacePresenter2.stopIdleTask();
        }
    }
}
