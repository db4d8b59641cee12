/*
 * Idle callback for the secondary search list. Each time scrolling stops, it posts the event from
 * UTExposureDelegateBase.obtainUTEvent() on the fragment's page event bus; it changes no other
 * state.
 */
package app.search.result.listeners;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSecondaryFragment;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class SecondarySearchScrollIdleListener implements ScrollRecyclerView.RecyclerIdleListener {
    public final NewArchSecondaryFragment fragment;

    public SecondarySearchScrollIdleListener(NewArchSecondaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollIdle() {
        //滚动停止时触发曝光统计
        fragment.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
    }
}
