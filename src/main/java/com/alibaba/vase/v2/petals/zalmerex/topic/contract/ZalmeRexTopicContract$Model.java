/*
 * Data a topic card exposes to its presenter: the tap action, the reason list, the title and an
 * image URL. The shown model returns null from the last three when nothing is parsed.
 */
package com.alibaba.vase.v2.petals.zalmerex.topic.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

import java.util.ArrayList;

public interface ZalmeRexTopicContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getAction();

    ArrayList<Reason> getReasons();

    String getTitle();

    String getImageUrl();
}
