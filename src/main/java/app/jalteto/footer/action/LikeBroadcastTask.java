/*
 * Applies the presenter's current liked flag to its views and then announces it with a local
 * broadcast. It reads presenter.liked rather than a stored value, so it reflects whatever the
 * presenter holds when run() executes.
 */
package app.jalteto.footer.action;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.vase.v2.petals.upgccommonfooter.presenter.UPGCCommonFooterPresenter;

public class LikeBroadcastTask implements Runnable {
    public final UPGCCommonFooterPresenter presenter;
    public final int status;
    public final int contentType;

    public LikeBroadcastTask(UPGCCommonFooterPresenter presenter, int status, int contentType) {
        this.presenter = presenter;
        this.status = status;
        this.contentType = contentType;
    }

    @Override
    public void run() {
        // Updates the like view with both the flag and the stored status before pushing the flag
        // into the view's like state.
        this.presenter.updateLikeView(this.presenter.liked, this.status);

        this.presenter.mView.setLikeState(this.presenter.liked);

        boolean liked = this.presenter.liked;
        // The broadcast is local to the app. It carries the model's count text for contentType as
        // "id", the content type, and the liked flag as "operate".
        Intent intent = new Intent("com.youku.small.video.feed.LIKE_ACTION");
        intent.putExtra("id", this.presenter.mModel.getCountText(this.contentType));
        intent.putExtra("contentType", this.contentType);
        intent.putExtra("operate", liked);
        LocalBroadcastManager.getInstance(this.presenter.mView.getRenderView().getContext()).sendBroadcast(intent);
    }
}
