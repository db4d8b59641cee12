/*
 * Read-side contract for one ranked list entry: each getter hands the presenter one field of the
 * item, such as image, rank, title, comment and a follow (track) or reservation state, which
 * together decide what the card shows and what its button does.
 */
package com.alibaba.vase.v2.petals.rankinteraction.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface RankInteractionContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Comment getComment();

    String getDesc();

    String getImageUrl();

    BasicItemValue getItemValue();

    Mark getMark();

    int getRank();

    String getRankReason();

    ReserveDTO getReserve();

    String getSubtitle();

    String getTitle();

    FavorDTO getTrack();
}
