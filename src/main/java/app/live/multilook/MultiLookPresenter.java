package app.live.multilook;

import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.oneplayer.view.BasePresenter;

import app.core.live.common.multilook.contract.MultiLookBase;

/**
 * Presenter for the multi-look panel, paired with MultiLookView2 through generics.
 */
public interface MultiLookPresenter extends BasePresenter<MultiLookView2>, MultiLookBase {

    MultiLookData getData();

    /** The player's video (vid) was cleared from the room. */
    void onVideoCleared(String vid);
}
