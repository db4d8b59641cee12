package com.youku.singleprogram.mvp;

import android.content.Context;
import android.view.ViewGroup;

import app.core.detail.card.base.view.helper.BaseActivity2;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.newdetail.cms.feedcard.common.DetailAbsorptionBkgView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

/** The single-program feed card: a poster beside an inline player, with title, voice and favourite controls. */
public interface SingleProgramContract {

    interface Presenter<M, D> extends IContract$Presenter<M, D> {
    }

    interface View<P> extends IContract$View<P> {
        YKImageView getPosterImageView();

        YKImageView getPlayBtnView();

        TUrlImageView getVoiceView();

        YKImageView getPreviewView();

        YKIconFontTextView getFavorView();

        BaseActivity2 getCardCommonTitleHelp();

        ViewGroup getContainerView();

        ViewGroup getPlayContainerView();

        Context getContext();

        /** The player container is not fully on screen. */
        boolean isPlayerContainerCover();

        DetailAbsorptionBkgView getAbsorptionBkgView();

        void updatePreviewViewState(boolean state);
    }
}
