package com.youku.social.dynamic.components.feed.comment.area;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.social.dynamic.components.feed.commonarea.CommonAreaPresenter;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;

public interface CommentAreaContract$Presenter<M extends CommentAreaContract$Model, D extends ComponentItem> extends CommonAreaPresenter<M, D>, HighLightTextViewHelper.HighLightClickListener {
    /**
     * Gives access to the fragment of the page hosting this item.
     */
    GenericFragment getFragment();

    /**
     * Handles tapping the follow widget, which is set non-clickable so taps route here.
     */
    void onFollowClick();

    void openCommentAction();

    void openFeedAction();

    void openUploader();
}
