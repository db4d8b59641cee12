package com.youku.detail.reserve.mvp;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.app.reserve.ui.data.ReserveData;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.detail.reserve.ReserveSubTitleSwitchTextView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKTextView;

import java.util.List;

/** The detail page's reservation card: its data, its views and its presenter. */
public interface ReserveContract {

    interface Model<D> extends IContract$Model<D> {
        String getTitle();

        String getImgUrl();

        ActionBean getActionBean();

        List<ReserveData.SubtitleBean> getSubtitles();

        ReserveData.ReservationBean getReservationBean();

        /** The reservation is for another show than the page's. */
        boolean isCrossShowReserve();

        /** The session the card's refresh request carries. */
        String getSession();

        /** True once after the card's data changed. */
        boolean isDataChanged();
    }

    interface View<P> extends IContract$View<P> {
        android.view.View getContainerView();

        TUrlImageView getImgView();

        YKTextView getReserveBtn();

        YKTextView getTitleView();

        ReserveSubTitleSwitchTextView getSubTitleView();

        ConstraintLayout getContentView();

        ImageView getShadowBgView();
    }

    interface Presenter<M, D> extends IContract$Presenter<M, D> {
    }
}
