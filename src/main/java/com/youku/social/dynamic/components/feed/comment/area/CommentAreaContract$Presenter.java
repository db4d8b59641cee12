package com.youku.social.dynamic.components.feed.comment.area;

import app.core.arch.item.ComponentItem;
import app.core.social.dynamic.components.feed.common.report.SpmReporter;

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

    /** Extra text of the card (not shown by the comment area). */
    void onExtraText(String text);

    /** How long the user stayed on the card's page, reported as seconds. */
    void onPageStay(long stayMillis);

    void onCommentClick();

    /** The container that builds the area's tracking params; set before init. */
    void setReporter(SpmReporter spmReporter);
}
