package com.youku.upgc.dynamic.container.base.alvenia;

/** The view of a template (AlveNia) card: the common template card view over the card's render view. */
public class AlveniaBaseView extends com.alibaba.vasecommon.alvenia.common.AlveNiaCommonView {
    public AlveniaBaseView(android.view.View view) {
        super(view);
    }

    /** The view the template draws into: the whole render view, unless a subclass has a container in it. */
    public android.view.View getContainer() {
        return getRenderView();
    }

    /** Takes any presenter of the contract; it must be a template card presenter. */
    public void setPresenter(com.youku.arch.v2.view.IContract$Presenter presenter) {
        super.setPresenter((com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter) presenter);
    }
}
