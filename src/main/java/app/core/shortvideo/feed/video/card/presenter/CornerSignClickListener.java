package app.core.shortvideo.feed.video.card.presenter;

import android.text.TextUtils;
import android.view.View;

import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$Model;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.pom.property.Action;

/** Opens the jump link of the card's corner sign through the presenter's action handling. */
public class CornerSignClickListener implements View.OnClickListener {

    public final SvVideoPresenter presenter;

    public CornerSignClickListener(SvVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.mModel == null) {
            return;
        }
        CornerSignDTO cornerSign = presenter.mModel.getCornerSign();
        if (cornerSign == null || TextUtils.isEmpty(cornerSign.jumpUrl)) {
            return;
        }
        Action action = new Action();
        action.type = "JUMP_TO_URL";
        action.value = cornerSign.jumpUrl;
        presenter.handleAction(action);
    }
}
