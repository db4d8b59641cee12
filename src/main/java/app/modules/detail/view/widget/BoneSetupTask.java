package app.modules.detail.view.widget;

import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youku.newdetail.ui.view.DetailBoneView;

/**
 * The deferred part of {@link DetailBoneView}'s setup: it adds the shimmer view over the bone
 * image, filling the bone view. Run off the main thread, it posts itself to the view first, since
 * views are only added on the main thread.
 */
public class BoneSetupTask implements Runnable {
    public final DetailBoneView boneView;

    public BoneSetupTask(DetailBoneView boneView) {
        this.boneView = boneView;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            boneView.post(this);
            return;
        }
        if (boneView.shimmerView != null) {
            return;
        }
        DetailBoneView.ShimmerView shimmerView = new DetailBoneView.ShimmerView(boneView.getContext());
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        boneView.addView(shimmerView, lp);
        boneView.shimmerView = shimmerView;
    }
}
