/*
 * Write-side contract the presenter drives to render one ranked entry: setters fill text, image,
 * badge and comment, while getClickView and getRelationButton expose the two views whose clicks
 * the presenter tells apart.
 */
package com.alibaba.vase.v2.petals.rankinteraction.contract;

import android.view.View;

import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface RankInteractionContract$View<P extends RankInteractionContract$Presenter> extends IContract$View<P> {
    View getClickView();

    View getRelationButton();

    void adjustLayout();

    void loadImage(String str);

    void resetImage();

    /**
     * With show false the shown implementation ignores str and selected and turns the button into
     * a fixed, non-clickable label.
     */
    void setActionButton(boolean show, String str, boolean selected);

    void setComment(Comment comment);

    void setDesc(String str);

    void setMarkView(Mark mark);

    void setOnClickListener(View.OnClickListener onClickListener);

    void setRank(int rank);

    void setRankReason(String str);

    void setSubtitle(String str);

    void setTitle(String str);
}
