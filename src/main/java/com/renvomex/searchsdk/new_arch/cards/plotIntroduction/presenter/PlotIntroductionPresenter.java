/*
 * Binds a plot introduction item to its view and keeps the card's expand state in the item's
 * extend map, so a rebound item renders the same way. init chooses between a fresh collapsible
 * layout and a cached collapsed string. onClick expands the text and records expandStatus "0".
 * onUnExpandCallBack stores the collapsed string the view reports, and init later reads it back.
 */
package com.renvomex.searchsdk.new_arch.cards.plotIntroduction.presenter;

import android.text.TextUtils;

import app.text.expand.UnExpandCallback;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.plotIntroduction.contract.PlotIntroductionContract;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class PlotIntroductionPresenter
        extends AbsPresenter<PlotIntroductionContract.Model, PlotIntroductionContract.View, ComponentItem>
        implements PlotIntroductionContract.Presenter<PlotIntroductionContract.Model, ComponentItem>,
        android.view.View.OnClickListener, UnExpandCallback {

    public PlotIntroductionPresenter(String rendererType, String rootType, android.view.View renderView, IService service, String TAG) {
        super(rendererType, rootType, renderView, service, TAG);
    }

    @Override
    public void init(ComponentItem data) {
        // Rebinding the same item returns early, so unchanged data is not rendered again.
        if (mData == data) {
            return;
        }
        super.init(data);
        android.view.View plotIntroductionView = mView.getRenderView();
        boolean isTime = !TextUtils.isEmpty(mModel.getPlotIntroductionTime());
        boolean isExpand = false;
        BasicItemValue basicItemValue = (BasicItemValue) mData.getProperty();
        String unExpandString = null;
        if (basicItemValue != null) {
            Map<String, String> extend = basicItemValue.extend;
            if (extend != null) {
                // expandStatus "0" means the full text was already shown; any other value or a
                // missing key counts as collapsed.
                isExpand = "0".equals(extend.get("expandStatus"));
                unExpandString = basicItemValue.extend.get("unExpandString");
            }
        }
        // Lays out the text afresh when it is expanded or no collapsed string is cached. The limit
        // is 4 lines with a time row and 3 without; for example, an empty moreDesc gives 3.
        if (isExpand || TextUtils.isEmpty(unExpandString)) {
            mView.setPlotIntroduction(isExpand, mModel.getPlotIntroduction(), isTime ? 4 : 3, this, this);
        } else {
            // Otherwise shows the collapsed string cached by onUnExpandCallBack, followed by the
            // view-all label.
            mView.changeTextViewExpand(true, plotIntroductionView.getResources().getString(R.string.vase_text_view_all), unExpandString, this);
        }
        mView.setPlotIntroductionTime(mModel.getPlotIntroductionTime());
        mView.setPlotIntroductionLike(isTime, mModel.getPlotIntroductionLike());
        mView.setPlotIntroductionDiv(isTime);
        DebugModule.showView(plotIntroductionView);
    }

    @Override
    public void onClick(android.view.View v) {
        BasicItemValue basicItemValue = (BasicItemValue) mData.getProperty();
        if (basicItemValue.extend == null) {
            basicItemValue.extend = new HashMap<>();
        }
        // Recording the state before redrawing makes a later init of this item take the expanded
        // branch.
        basicItemValue.extend.put("expandStatus", "0");
        mView.changeTextViewExpand(true, "", mModel.getPlotIntroduction(), this);
    }

    @Override
    public void onUnExpandCallBack(String desc, String unExpandString) {
        BasicItemValue basicItemValue = (BasicItemValue) mData.getProperty();
        if (basicItemValue == null) {
            return;
        }
        // The string is cached only when the reported text matches this item's description, so a
        // callback for other text leaves the item unchanged.
        if (!TextUtils.isEmpty(basicItemValue.desc) && basicItemValue.desc.equals(desc)) {
            if (basicItemValue.extend == null) {
                basicItemValue.extend = new HashMap<>();
            }
            basicItemValue.extend.put("unExpandString", unExpandString);
        }
    }
}
