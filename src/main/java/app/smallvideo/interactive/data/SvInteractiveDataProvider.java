/*
 * Answers the video-status helper's questions about the current card by reading the presenter's
 * model item on every call, so answers follow whichever item is bound at that moment. Each getter
 * walks the model chain with null checks and falls back to 0, false or null when a link is
 * missing. The activity comes from the page context of the presenter's data, and the player from a
 * global registry rather than from the card.
 */
package app.smallvideo.interactive.data;

import android.app.Activity;

import app.unic.util.CollectionUtils;
import app.player.pip.PlayerManager;
import app.player.smallvideo.SmallVideoStatusHelper;
import app.player2.Player;

import com.youku.android.smallvideo.petals.svinteractive.presenter.SvInteractivePresenter;
import com.youku.arch.v2.core.Node;

public class SvInteractiveDataProvider implements SmallVideoStatusHelper.VideoStatusSource {

    public final SvInteractivePresenter presenter;

    public SvInteractiveDataProvider(SvInteractivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getCode() {
        // 0 is returned when the model, item, player or upsStream is missing, so callers cannot
        // tell absence from an upload source of 0.
        int code = 0;
        if (presenter.mModel != null && presenter.mModel.getItemValue() != null && presenter.mModel.getItemValue().player != null
                && presenter.mModel.getItemValue().player.upsStream != null) {
            code = presenter.mModel.getItemValue().player.upsStream.uploadSource;
        }
        return code;
    }

    @Override
    public boolean isRestricted() {

        if (presenter.mModel == null) {
            return false;
        }
        Node node = presenter.mModel.getItemValue();
        if (node != null && node.getData() != null) {
            // Only presence counts: any non-null value under disablePlayNotice, even a Boolean
            // false, makes the item restricted.
            Object disablePlayNotice = CollectionUtils.getValue(node.getData(), "disablePlayNotice");
            if (disablePlayNotice != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public String getPrivacy() {
        if (presenter.mModel != null && presenter.mModel.getItemValue() != null) {
            // Returned as stored; null means either no item or no value on it.
            return presenter.mModel.getItemValue().shareState;
        }
        return null;
    }

    @Override
    public String getStatus() {
        if (presenter.mModel != null && presenter.mModel.getItemValue() != null) {
            return presenter.mModel.getItemValue().videoStatus;
        }
        return null;
    }

    @Override
    public boolean isFriend() {
        if (presenter.mModel != null && presenter.mModel.getItemValue() != null && presenter.mModel.getItemValue().follow != null) {
            // isFriend reads follow.isFollowed while isFollowingAuthor reads follow.isFollow, two
            // separate fields.
            return presenter.mModel.getItemValue().follow.isFollowed;
        }
        return false;
    }

    @Override
    public boolean isOwnVideo() {
        // Delegates with no model checks, so the answer is whatever the presenter computes.
        return presenter.isUploaderSelf();
    }

    @Override
    public boolean isFollowingAuthor() {
        if (presenter.mModel != null && presenter.mModel.getItemValue() != null && presenter.mModel.getItemValue().follow != null) {
            return presenter.mModel.getItemValue().follow.isFollow;
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        Activity activity = null;
        if (presenter.mData != null && presenter.mData.getPageContext() != null) {
            activity = presenter.mData.getPageContext().getActivity();
        }
        return activity;
    }

    @Override
    public Player getPlayer() {
        // Taken from the global registry, independent of this presenter or its item.
        return PlayerManager.PlayerRegistry.getCurrentPlayer();
    }
}
