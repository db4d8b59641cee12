package com.youku.newdetail.cms.card.imagecard.mvp;

import android.content.Context;
import android.content.res.Resources;

import com.youku.arch.v2.view.IContract$View;
import com.youku.newdetail.ui.view.AspectTUrlImageView;

import java.io.Serializable;

public interface IImageCardContract$View<P extends IImageCardContract$Presenter> extends IContract$View<P>, Serializable {
    /** The card's image, sized by its aspect ratio. */
    AspectTUrlImageView getAspectTUrlImageView();

    Context getContext();

    Resources getResource();
}
