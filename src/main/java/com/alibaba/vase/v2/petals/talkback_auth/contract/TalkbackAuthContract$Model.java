/*
 * Model contract for the talkback auth item, exposing the action of its bound component item.
 */
package com.alibaba.vase.v2.petals.talkback_auth.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface TalkbackAuthContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();
}
