/*
 * Model contract for the topic card: it adds getDatas, the parsed list of topic entries, to the
 * base model methods it redeclares, and is serializable.
 */
package com.youku.socialcircle.components.square.topic;

import android.os.Bundle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.uikit.arch.BaseContract$Model;

import java.io.Serializable;
import java.util.List;

public interface TopicContract$Model<D extends ComponentItem> extends BaseContract$Model<D>, Serializable {
    @Override
    int brotherCount();

    @Override
    Bundle getBundle();

    @Override
    Object getData();

    List<Object> getDatas();

    @Override
    GenericFragment getFragment();

    @Override
    ComponentItem getItem();
}
