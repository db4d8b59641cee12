/*
 * View contract for the bottom bar card: it gives the presenter the decorated container, the
 * function bar to fill, and a context for resources.
 */
package com.youku.newdetail.cms.card.bottombar.mvp;

import android.content.Context;

import app.main.detail.cms.card.common.decorate.DecorateView;

import com.youku.arch.v2.view.IContract$View;
import com.youku.newdetail.ui.view.DetailFunctionBar;

import java.io.Serializable;

public interface BottombarContract$View<P extends BottombarContract$Presenter> extends IContract$View<P>,Serializable {

    public DecorateView getIDecorate();

    public DetailFunctionBar getDetailBottomBar();

    public Context getContext();

}
