package com.youku.vip.ui.component.notice;

import com.youku.arch.v2.view.IContract$View;

public interface NoticeContract$View<P extends NoticeContract$Presenter> extends IContract$View<P> {
}
