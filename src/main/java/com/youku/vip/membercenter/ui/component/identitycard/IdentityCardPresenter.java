package com.youku.vip.membercenter.ui.component.identitycard;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.youku.arch.view.IService;

/**
 * Adds no behaviour of its own. The constructor and event handling both delegate to
 * AlveNiaCommonPresenter.
 */
public class IdentityCardPresenter extends AlveNiaCommonPresenter {
    public IdentityCardPresenter(String s, String s1, View view, IService iService, String s3) {
        super(s, s1, view, iService, s3);
    }

    @Override
    public void doEvent(GaiaXEvent alveNiaEvent) {
        super.doEvent(alveNiaEvent);
    }
}
