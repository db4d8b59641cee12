/*
 * Binds the half-screen description card by setting padding on the view's base layout and placing
 * a shared HalfDescExpandTextView inside it. bindData skips error components and otherwise calls
 * applyMargins, which sets the padding and then calls renderDescText. renderDescText takes the
 * model's first item, fills in the text and the accessibility label, adds the view, and registers
 * exposure tracking. The text view is created once and reused on each bind.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;
import app.core.detail.card.base.gaiax.halfdesc.data.HalfIntroDescItemData;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtils;
import detail.util.DetailUtil;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;
import com.youku.newdetail.cms.card.halfintroducation.mvp10240.value.HalfIntroDescItemValue;
import com.youku.newdetail.cms.card.halfintroducation.view.HalfDescExpandTextView;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class HalfIntroDescPresenter extends DetailBaseAbsPresenter<IHalfIntroDescContract$Model, IHalfIntroDescContract$View, ComponentItem> {

    public HalfIntroDescPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    /**
     * This is created lazily on the first render and then kept. It is detached from any earlier
     * parent before it is added again.
     */
    public HalfDescExpandTextView descTextView;

    @Override
    public void bindData(ComponentItem componentItem) {
        if (DetailUtil.isErrorComponent(componentItem)) {
            return;
        }
        applyMargins();
    }

    /**
     * Any exception from padding or rendering is caught and printed, so a bad item cannot break
     * the bind.
     */
    public final void applyMargins() {
        try{
            DecorateLinearLayout decorateView = mView.getBaseView();
            //有上边距或底边距时设置边距
            if (mModel.getTopMargin() >= 0) {
                DetailViewUtils.setDecoratePaddingDefault(mView.getContext(), decorateView, mModel.getTopMargin(), mModel.getBottomMargin());
            } else if (mModel.getBottomMargin() >= 0) {
                DetailViewUtils.setDecoratePaddingDefault(mView.getContext(), decorateView, mModel.getTopMargin(), mModel.getBottomMargin());
            }
            renderDescText(decorateView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDataChanged() {
        // This delegates to the model, which clears its flag on each call.
        return mModel.isDataChanged();
    }

    public final void renderDescText(DecorateLinearLayout decorateView){
        if(DetailUtil.isCollectionEmpty(mModel.getDataList())){
            return;
        }
        // Only the first item is shown; any further items are ignored.
        Object item = mModel.getDataList().get(0);
        if(descTextView==null){
            descTextView = new HalfDescExpandTextView(mView.getContext(),null);
        }
        // A view can have only one parent in Android. Removing it first keeps addView from failing
        // when the reused view is still attached from an earlier bind.
        if(descTextView.getParent() instanceof ViewGroup){
            ((ViewGroup)descTextView.getParent()).removeView(descTextView);
        }
        if(item instanceof GenericItem){
            ItemValue property = ((GenericItem) item).getProperty();
            if(property instanceof HalfIntroDescItemValue) {
                HalfIntroDescItemData halfIntroDescItemData = ((HalfIntroDescItemValue) property).getHalfIntroDescItemData();
                // If the text is empty the view stays detached, but the exposure report below is
                // still registered on it.
                if(!TextUtils.isEmpty(halfIntroDescItemData.text)){
                    descTextView.setText(halfIntroDescItemData.text);
                    DetailUtils.setAccessibilityByText(descTextView, halfIntroDescItemData.text);
                    decorateView.addView(descTextView);
                }
                //曝光埋点
                ActionBean actionBean = halfIntroDescItemData.getAction();
                if(actionBean != null && actionBean.getReport() != null){
                    DetailViewUtils.trackExposeReport(descTextView,actionBean.getReport(),"all_tracker");
                }
            }
        }
    }

    /**
     * This constructor takes a model and view already built, instead of a raw view and service
     * names.
     */
    public HalfIntroDescPresenter(HalfIntroDescModel model, IHalfIntroDescContract$View view, IService iService, String s) {
        super(model, view, iService, s);
    }
}
