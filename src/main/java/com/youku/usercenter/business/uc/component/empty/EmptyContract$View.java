package com.youku.usercenter.business.uc.component.empty;

import com.youku.arch.v2.view.IContract$View;

public interface EmptyContract$View<P extends EmptyContract$Presenter> extends IContract$View<P> {
}
