package com.youku.newdetail.cms.card.simplecollection.mvp;

import android.content.Context;
import android.widget.TextView;

import java.io.Serializable;

import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.youku.arch.v2.view.IContract$View;

/** The simple collection card's views: the one-line title area and the video count. */
public interface SimpleCollectionContract$View<P extends SimpleCollectionContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    TextView getCountView();
}
