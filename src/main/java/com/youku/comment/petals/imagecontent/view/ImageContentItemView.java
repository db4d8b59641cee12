package com.youku.comment.petals.imagecontent.view;

import android.content.Context;

import app.login.comment.stats.tracker.ReportTracker;
import app.unic.util.CollectionUtils;
import planet.comment.ImagePreviewClickListener;

import com.hihonor.youku.video.R;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Presenter;
import com.youku.planet.v2.CommentItemValue;

/**
 * The image part of a comment card. On low-end devices the card shows only an image count in
 * place of the image list; tapping it opens the comment's images in the image preview.
 */
public class ImageContentItemView {

    /**
     * A tap on the image-count layout: OP plugin cards only show the "not supported" tip, other
     * cards report the picture click and open the preview at the first image.
     */
    public static void onClickDegradeLayout(CommentItemValue itemValue, BaseContentItemContract$Presenter presenter,
                                            Context context) {
        if (itemValue == null || itemValue.content == null) {
            return;
        }
        if (itemValue.isOPPlugin) {
            CollectionUtils.showToast(R.string.comment_opplugin_unsupport_big_images_tips);
            return;
        }
        if (presenter != null && presenter.getComponent() != null) {
            ReportTracker.reportClick(presenter.getFragment(), "newcommentcard", "picture", itemValue,
                    presenter.getComponent().getIndex(), presenter.getExtraUtParams(null));
        }
        ImagePreviewClickListener.open(context, itemValue.content.imgs, 0);
    }
}
