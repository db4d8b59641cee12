package app.media.live.sdk.multilook.callback;

import android.view.View;
import com.airbnb.lottie.LottieListener;
import com.youku.live.livesdk.multilook.view.MultiLookItemAdapter;

/** The live-state animation of a multi-look row could not be loaded: the row shows no state view. */
public class MultiLookFailListener implements LottieListener<Throwable> {
    public final MultiLookItemAdapter adapter;
    public final MultiLookItemAdapter.ViewHolder holder;

    public MultiLookFailListener(MultiLookItemAdapter adapter, MultiLookItemAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResult(Throwable error) {
        if (holder != null && holder.stateView != null) {
            holder.stateView.cancelAnimation();
            holder.stateView.setVisibility(View.GONE);
        }
    }
}
