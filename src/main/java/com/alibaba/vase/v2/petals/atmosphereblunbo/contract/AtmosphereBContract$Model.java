/*
 * Model contract for the atmosphere banner item: it extends the list-model contract with a cover
 * image URL and a click action.
 */
package com.alibaba.vase.v2.petals.atmosphereblunbo.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Model;
import com.youku.arch.v2.pom.property.Action;

public interface AtmosphereBContract$Model<D extends ComponentItem> extends LunboListContract$Model<D> {

    String getCoverImg();
    Action getAction();
}
