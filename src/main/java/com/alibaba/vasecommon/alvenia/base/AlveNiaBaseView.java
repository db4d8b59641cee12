package com.alibaba.vasecommon.alvenia.base;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/**
 * View of an alvenia (template-rendered) card: the template renders into its container, the
 * layout's alvenia_container when it has one, else the whole render view.
 */
public class AlveNiaBaseView<P extends AlveNiaBaseContract.Presenter> extends AbsView<P> implements AlveNiaBaseContract.View<P> {

    private final View alveNiaContainer;

    public AlveNiaBaseView(View view) {
        super(view);
        View container = view != null ? view.findViewById(R.id.alvenia_layout_container) : null;
        this.alveNiaContainer = container != null ? container : view;
    }

    public View getAlveNiaContainer() {
        return alveNiaContainer;
    }
}
