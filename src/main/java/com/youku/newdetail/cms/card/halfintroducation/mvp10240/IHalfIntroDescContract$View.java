package com.youku.newdetail.cms.card.halfintroducation.mvp10240;

import android.content.Context;
import android.content.res.Resources;

import com.youku.arch.v2.view.IContract$View;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

import java.io.Serializable;

public interface IHalfIntroDescContract$View<P extends IHalfIntroDescContract$Presenter> extends IContract$View<P>, Serializable {
    /** The card's root layout that the description text is added to. */
    DecorateLinearLayout getBaseView();

    Context getContext();

    Resources getResource();
}
