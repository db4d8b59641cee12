/*
 * Extends the list model contract with the banner image URL, click action, extend map and an
 * optional gradient colour pair.
 */
package com.alibaba.vase.v2.petals.lunbor.contract;

import android.util.Pair;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Model;
import com.youku.arch.v2.pom.property.Action;

import java.util.Map;

public interface LunboRContract$Model<D extends ComponentItem> extends LunboListContract$Model<D> {

    /**
     * The Pair is raw; the presenter casts first and second to String.
     */
    Pair getGradientColors();

    Map<String, String> getExtend();

    String getImageUrl();

    Action getAction();

}
