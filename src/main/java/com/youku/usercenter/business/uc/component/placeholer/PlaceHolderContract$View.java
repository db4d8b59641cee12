package com.youku.usercenter.business.uc.component.placeholer;

import com.youku.arch.v2.view.IContract$View;

public interface PlaceHolderContract$View<P extends PlaceHolderContract$Presenter> extends IContract$View<P> {
}
