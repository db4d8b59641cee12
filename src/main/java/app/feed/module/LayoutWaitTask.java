/*
 * Calls PageModule.refreshComponents either at once or after the next global layout, and prints
 * any Throwable, such as one from a missing fragment.
 */
package app.feed.module;

import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 刷新组件需要在列表不是在计算布局的状态下处理，如果正在计算布局，则监听布局完成事件
 */
public class LayoutWaitTask implements Runnable {

    public final PageModule module;

    public LayoutWaitTask(PageModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        try {
            RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
            if (!recyclerView.isComputingLayout()) {
                Log.e("TrackCalenderModule", "updateComponents recyclerView isnt computing layout");
                PageModule.refreshComponents(module);
            } else {
                Log.e("TrackCalenderModule", "updateComponents recyclerView is computing layout");
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        PageModule.refreshComponents(module);
                        // The listener removes itself after its first callback, so each wait
                        // refreshes once.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
