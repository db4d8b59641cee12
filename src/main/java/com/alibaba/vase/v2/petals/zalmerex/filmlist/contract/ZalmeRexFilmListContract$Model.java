/*
 * Exposes what a film-list card needs from its component item: recommendation reasons, card
 * background, image URL, title, and the action routed on tap.
 */
package com.alibaba.vase.v2.petals.zalmerex.filmlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface ZalmeRexFilmListContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    ArrayList<Reason> getReasons();

    String getCardBg();

    String getImageUrl();

    String getTitle();

    Action getAction();
}
