package com.alibaba.vase.v2.petals.specialcontainer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface SpecialContainerContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
