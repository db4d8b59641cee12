package app.media.live.sdk.multilook.callback;

import android.view.View;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.youku.live.livesdk.multilook.view.MultiLookItemAdapter;

/**
 * The live-state animation of the selected multi-look row was loaded: the row's state view shows
 * it and plays it in a loop, if the row is still the selected one.
 */
public class MultiLookSuccessListener implements LottieListener<LottieComposition> {
    public final MultiLookItemAdapter adapter;
    public final MultiLookItemAdapter.ViewHolder holder;

    public MultiLookSuccessListener(MultiLookItemAdapter adapter, MultiLookItemAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResult(LottieComposition composition) {
        if (composition == null || holder == null || holder.stateView == null) {
            return;
        }
        if (holder.getAdapterPosition() != adapter.selectedPosition) {
            return;
        }
        holder.stateView.setComposition(composition);
        holder.stateView.setRepeatCount(LottieDrawable.INFINITE);
        holder.stateView.setVisibility(View.VISIBLE);
        holder.stateView.playAnimation();
    }
}
