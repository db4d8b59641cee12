/*
 * Deferred task that posts a newly obtained UT exposure event on the record view's event bus, and
 * does nothing when the view has no bus.
 */
package search.ui.callbacks;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.view.RecordView;

public class UtExposureRunnable implements Runnable {
    public final RecordView recordView;

    public UtExposureRunnable(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        if(this.recordView.getEventBus() != null) {
            this.recordView.getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
        }
    }
}
