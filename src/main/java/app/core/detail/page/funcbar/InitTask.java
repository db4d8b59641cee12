package app.core.detail.page.funcbar;

import com.youku.newdetail.ui.view.DetailFunctionBarPraiseTipsView;
import com.youku.newdetail.ui.view.DetailFunctionBarV2Impl;

import java.lang.ref.WeakReference;

import detail.util.DetailUtil;

/**
 * Run off the main thread when a bottom bar is made: loads the detail page's day markers (the
 * prefs the praise tips and share animation read while the video plays), so those checks do not
 * read the disk on the main thread.
 */
public class InitTask implements Runnable {
    public final WeakReference<DetailFunctionBarV2Impl> barRef;

    public InitTask(DetailFunctionBarV2Impl bar) {
        this.barRef = new WeakReference<>(bar);
    }

    @Override
    public void run() {
        if (barRef.get() == null) {
            return;
        }
        DetailUtil.isSavedToday("detail_key_mark_tips");
        DetailFunctionBarPraiseTipsView.canShowToday();
    }
}
