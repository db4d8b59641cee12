/*
 * Presenter for the text-link-image card: init loads the image, sets texts, applies optional
 * colours and reservation state, then binds click-tracking data for the image and reservation
 * button. Clicks on the button add or cancel a reservation through callbacks built with this
 * presenter; other clicks navigate to the model's action. setReserve keeps the model's reserve
 * flag and the button's tracking spm in step, switching between order and unorder suffixes.
 * basicItem is set in init and read by the click and tracking paths.
 */
package com.alibaba.vase.v2.petals.text_link_image.presenter;

import android.app.Activity;
import android.view.View;

import anet.channel.status.NetworkStatusHelper;

import app.base.service.api.item.reserve.AdStatsReporter;
import app.action.ActionRouter2;
import app.base.ui.vase.petals.reserve.callback.CancelCallback;
import app.base.ui.vase.petals.reserve.callback.OrderCallback;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.text_link_image.contract.TextLinkImageContract$Model;
import com.alibaba.vase.v2.petals.text_link_image.contract.TextLinkImageContract$Presenter;
import com.alibaba.vase.v2.petals.text_link_image.contract.TextLinkImageContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TextLinkImagePresenter extends AbsPresenter<TextLinkImageContract$Model, TextLinkImageContract$View, ComponentItem> implements TextLinkImageContract$Presenter<TextLinkImageContract$Model, TextLinkImageContract$View, ComponentItem> {


    /**
     * Set in init from the same item property the model parses; the click handler and setReserve
     * read it, so they assume init has run.
     */
    public BasicItemValue basicItem;

    public TextLinkImagePresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    /**
     * Keeps only four-part dotted ids, dropping the last part: "a.b.c.d" gives "a.b.c", while
     * "a.b.c" or null gives an empty string.
     */
    public static String getSpmPrefix(String spm){
        if(spm != null) {
            String[] spmArray = spm.split("\\.");
            if (spmArray.length == 4 ) {
                return spm.substring(0, spm.lastIndexOf("."));
            }
        }
        return "";
    }

    public final void updateView() {
        // The colours are optional; the reserve control follows the reserve data alone.
        if (null!= mModel.getExtraExtend()) {
            // Both keys colour the title and button; textColor alone colours only the title, and
            // btnColor alone is ignored. A null map value becomes the string "null".
            if(mModel.getExtraExtend().containsKey("textColor") && mModel.getExtraExtend().containsKey("btnColor")) {
                String textColor = String.valueOf(mModel.getExtraExtend().get("textColor"));
                String btnColor = String.valueOf(mModel.getExtraExtend().get("btnColor"));
                mView.setTextColor(textColor, mView.getTitleView());
                mView.setTextColor(btnColor, mView.getButtonView());
            } else if (mModel.getExtraExtend().containsKey("textColor")){
                String textColor = String.valueOf(mModel.getExtraExtend().get("textColor"));
                mView.setTextColor(textColor, mView.getTitleView());
            }
        }
        if (mModel.getReserve() != null) {
            mView.bindReserve(mModel.getReserve());
            mView.updateReserveState(mModel.getReserve() != null && mModel.getReserve().isReserve, mModel.getReserve());
        } else {
            mView.hideReserve();
        }
    }


    /**
     * A null image view skips loading; the url is passed on as given.
     */
    public void loadImage(String url, TUrlImageView imageView) {
        if (imageView == null) {
            return;
        }
        ImageLoader.loadImage(imageView, url, false);
    }

    /**
     * Flips the shared reserve flag and rebinds the button's tracking so its spm suffix matches
     * the new state; tracking failures, such as a missing action, are swallowed and printed only
     * in debug builds. With no reserve data it does nothing.
     */
    public void setReserve(boolean isReserve) {
        if (mModel.getReserve() != null) {
            mModel.getReserve().isReserve = isReserve;
            try {
                bindReserveTracker(basicItem.action.getReportExtend());
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the button view takes the reservation path; any other view this listener is
                // set on navigates to the card's action.
                if (mView.getButtonView() == view) {
                    if (mModel.getReserve() == null) {
                        return;
                    }
                    // Both the missing-reserve and offline cases return before any reserve call,
                    // the latter with a toast.
                    if (!NetworkStatusHelper.e()) {
                        ToastUtil2.showToast(R.string.tips_no_network);
                        return;
                    }
                    boolean isReserve = mModel.getReserve() != null && mModel.getReserve().isReserve;
                    String showId = DebugModule.getShowId(basicItem);
                    if (DebugConfig.isDebug()) {
                        Logger2.debug("TextLinkImgComponentViewHolder","onReserve showId =" + showId);
                    }
                    Activity activity = mData.getPageContext().getActivity();
                    OrderCallback orderCallback = new OrderCallback(TextLinkImagePresenter.this);
                    CancelCallback cancelCallback = new CancelCallback(TextLinkImagePresenter.this);
                    // An existing reservation is cancelled, otherwise a new one is made
                    if (isReserve) {
                        AdStatsReporter.cancelReserve(activity, basicItem, cancelCallback);
                    } else {
                        AdStatsReporter.addReserve(activity, basicItem, orderCallback);
                    }
                    return;
                }
                ActionRouter2.navigate(mService, ((TextLinkImageContract$Model<ComponentItem>) mModel).getAction());
            }
        };
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.basicItem = (BasicItemValue) componentItem.getProperty();
        loadImage(this.basicItem.img, mView.getImageView());
        mView.setTitle(mModel.getTitle());
        mView.setSubTitle(mModel.getSubTitle());
        updateView();
        // Tracking is bound only when the item has an action, since both trackers read its report
        // extension.
        if (basicItem.action != null) {
            bindAutoTracker(mView.getImageView(), basicItem.action.getReportExtend(), null,
                    "all_tracker");
            bindReserveTracker(basicItem.action.getReportExtend());
        }
    }

    public final void bindReserveTracker(ReportExtend reportExtend) {
        try {
            ReportExtend btnExtend = new ReportExtend();
            // Example: spm "a.b.c.d" on a reserved item gives "a.b.c.unorder", otherwise
            // "a.b.c.order"; an spm without four parts yields just ".order" or ".unorder". The scm
            // gets ".other_other" after its prefix.
            String suffixSpm = (mModel.getReserve() != null && mModel.getReserve().isReserve) ? ".unorder" : ".order";
            btnExtend.spm = getSpmPrefix(reportExtend.spm) + suffixSpm;
            btnExtend.scm = getSpmPrefix(reportExtend.scm) + ".other_other";;
            btnExtend.trackInfo = reportExtend.trackInfo;
            btnExtend.utParam = reportExtend.utParam;
            btnExtend.pageName = reportExtend.pageName;
            btnExtend.arg1 = reportExtend.arg1;
            bindAutoTracker(mView.getButtonView(), btnExtend, null, "all_tracker");
        }
        catch (Throwable e) {
            if(DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
