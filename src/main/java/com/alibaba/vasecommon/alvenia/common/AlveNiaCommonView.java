package com.alibaba.vasecommon.alvenia.common;

import android.view.View;

import com.alibaba.vasecommon.alvenia.base.AlveNiaBaseView;

/** View of the common alvenia cards; the template renders into its alvenia container. */
public class AlveNiaCommonView extends AlveNiaBaseView<AlveNiaCommonPresenter> implements AlveNiaCommonContract.View<AlveNiaCommonPresenter> {

    public AlveNiaCommonView(View view) {
        super(view);
    }
}
