/*
 * Model for the more entry of a playlet list; parseModel only keeps the ComponentItem in holder
 * and the class exposes no data getters of its own.
 */
package com.youku.personchannel.zalnorix.component.playlet.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletMoreContract$Model;

public class PersonalChannelPlayletMoreModel extends AbsModel<ComponentItem> implements PersonalChannelPlayletMoreContract$Model {
    public ComponentItem holder;

    public void parseModel(ComponentItem item) {
        BasicItemValue property = (BasicItemValue) item.getProperty();
        this.holder = item;
    }
}
