/*
 * Drives a component made of a banner image over an inner list. The banner's image, its gradient
 * backdrop and its click tracking are handled here. The list part is delegated to an inner
 * presenter, which the constructors and updateView build with cardFlagType 14049 on the view's
 * container. init passes the same item to that inner presenter before binding the banner, and
 * messages are forwarded to it. Starting or stopping the carousel and config updates do nothing at
 * this level.
 */
package com.alibaba.vase.v2.petals.lunbor.presenter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.base.common.util.ImageLoader;
import app.core.data.feed.layout.ComponentAdapter;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.ColorParser;
import app.common.helpers.MiscUtils;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Presenter;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.alibaba.vase.v2.petals.lunbolist.model.LunboListModel;
import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListNPresenter;
import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListSNormalPresenter;
import com.alibaba.vase.v2.petals.lunbolist.view.LunboListView;
import com.alibaba.vase.v2.petals.lunbor.contract.LunboRContract$Model;
import com.alibaba.vase.v2.petals.lunbor.contract.LunboRContract$Presenter;
import com.alibaba.vase.v2.petals.lunbor.contract.LunboRContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

public class LunboRPresenter extends AbsPresenter<LunboRContract$Model, LunboRContract$View, ComponentItem>
        implements LunboRContract$Presenter<LunboRContract$Model, ComponentItem> {

    /**
     * Replaced on every updateView call; when the presenter is created in advance, it is built
     * with a null view.
     */
    public LunboListContract$Presenter listPresenter;
    /**
     * One static map shared by all instances; the in-advance path copies it, so the shared map
     * never gets that flag.
     */
    public static Map<String, Object> defaultParams = new HashMap();

    static {
        defaultParams.put("cardFlagType", 14049);
    }

    /**
     * The superclass receives the string params, but the inner presenter is given a fixed JSON
     * with the same cardFlagType as defaultParams.
     */
    public LunboRPresenter(String modelName, String viewName, View renderView, IService service, String params) {
        super(modelName, viewName, renderView, service, params);
        // The container view comes from mView, so this line needs the superclass constructor to
        // have set mView.
        listPresenter = new LunboListNPresenter(LunboListModel.class.getName(), LunboListView.class.getName(), mView.getContainerView(), mService, "{\"cardFlagType\":14049}");
    }

    public LunboRPresenter(String modelName, String viewName, View renderView, IService service, Map params) {
        super(modelName, viewName, renderView, service, params);
        // When created in advance, the list presenter gets no view yet
        if (params != null && Boolean.TRUE.equals(params.get("IPresenterCreator.inAdvance"))) {
            Map<String, Object> copyParam = defaultParams;
            // The copy carries cardFlagType plus the in-advance flag, so the shared static map is
            // not written to.
            if (params.containsKey("IPresenterCreator.inAdvance")) {
                copyParam = new HashMap<>(LunboRPresenter.defaultParams);
                copyParam.put("IPresenterCreator.inAdvance", params.get("IPresenterCreator.inAdvance"));
            }
            listPresenter = new LunboListNPresenter(LunboListModel.class.getName(), LunboListView.class.getName(),
                    null, mService, copyParam);
        } else {
            // On the normal path, the inner presenter is bound to the container view and uses the
            // static map directly.
            listPresenter = new LunboListNPresenter(LunboListModel.class.getName(), LunboListView.class.getName(), mView.getContainerView(), mService, defaultParams);
        }
    }

    @Override
    public LunboRContract$View getView() {
        // Returns null instead of mView, so code that reads the view through this interface gets
        // nothing.
        return null;
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return false;
    }

    @Override
    public boolean isGalleryPlaying() {
        // Reports playing when the data or its module is missing or the module index is at most 0.
        // For example, index 0 gives true and index 2 gives false.
        return mData == null || mData.getModule() == null || mData.getModule().getIndex() <= 0;
    }

    @Override
    public ComponentItem getItemData() {
        return this.mData;
    }

    /**
     * Neither this nor stopGalleryCarousel is forwarded to listPresenter.
     */
    @Override
    public void startGalleryCarousel() {
    }

    @Override
    public void stopGalleryCarousel() {
    }

    @Override
    public void updateConfig(Map param) {
    }

    @Override
    public void init(ComponentItem data) {
        // The inner presenter gets the same item first; all of the banner binding below is skipped
        // when listPresenter is null.
        super.init(data);
        if (listPresenter != null) {
            listPresenter.init(data);
            if (!TextUtils.isEmpty(mModel.getImageUrl())) {
                String imgUrl = mModel.getImageUrl();
                Map<String, String> propParam = new HashMap<>();
                // The tracking type is the item's own type, unless the item has no property but
                // has a component. For example, an item with type 0, no property and a component
                // of type 5 yields "5".
                int type = data.getType();
                if (data.getProperty() == null && data.getComponent() != null) {
                    type = data.getComponent().getType();
                }
                propParam.put("type", String.valueOf(type));
                propParam.put("pageName", data.getPageContext().getPageName());
                // The load outcome toggles the banner: showView runs on success and hideView on
                // failure.
                ImageLoader.loadImage(mView.getBannerView(), imgUrl, false, true, new ImageLoader.SuccessListener() {
                    @Override
                    public void onSuccess(ImageSuccessEvent event) {
                        DebugModule.showView(mView.getBannerView());
                    }
                }, new ImageLoader.FailListener() {
                    @Override
                    public void onFail(ImageFailEvent event) {
                        DebugModule.hideView(mView.getBannerView());
                    }
                }, propParam, true);

                // The gradient is set on the inner list's render view, not on the banner, and only
                // when an image URL exists. A colour that fails to parse is caught and leaves the
                // background unchanged.
                if (mModel.getGradientColors() != null) {
                    String start = (String)mModel.getGradientColors().first;
                    String end = (String)mModel.getGradientColors().second;
                    View view = listPresenter.getView().getRenderView();
                    try {
                        int alphaStartColor = ColorParser.parseColor(start);
                        int alphaEndColor = ColorParser.parseColor(end);
                        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{alphaStartColor, alphaEndColor}));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no image URL, the banner is hidden and no gradient is applied.
                DebugModule.hideView(mView.getBannerView());
            }

            // Click and auto-tracking are wired only when both an action and a banner view exist;
            // a click routes the action through mService.
            if (mModel.getAction() != null && mView.getBannerView() != null) {
                mView.getBannerView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionRouter2.doAction(mService, mModel.getAction());
                    }
                });
                // Tracking params merge the action's report extend with the model's extend map;
                // the third source is null.
                Map<String, String> trackInfo = DebugModule.buildParams(mModel.getAction().getReportExtend(),
                        mModel.getExtend(),
                        null);
                AbsPresenter.bindAutoTracker(mView.getBannerView(), trackInfo, "all_tracker");
            }

            // Sets the component adapter's bottom margin to half the resolved margin style; for
            // example, 24 becomes 12 under integer division. The write is skipped when the value
            // already matches.
            if (mView != null
                    && mView.getRenderView() != null){
                if (data != null && data.getComponent() != null
                        && data.getComponent().getAdapter() != null){
                    Object adapter = MiscUtils.getComponentAdapter(data);
                    if (adapter != null && adapter instanceof ComponentAdapter){
                        ComponentAdapter componentAdapter = (ComponentAdapter) adapter;
                        int margin = SizeStyleResolver.resolveStyle(mData, "youku_comp_margin_bottom")/ 2;
                        if (componentAdapter.marginBottom != margin) {
                            componentAdapter.marginBottom = margin;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map data) {
        if (listPresenter != null) {
            return listPresenter.onMessage(type, data);
        } else {
            return false;
        }
    }

    @Override
    public String getComponentKey() {
        return null;
    }

    @Override
    public void updateView(String name, View renderView) {
        // Builds a LunboListSNormalPresenter, not the N variant the constructors use, on the new
        // container. It receives data only on the next init call.
        super.updateView(name, renderView);
        if (mView != null) {
            listPresenter = new LunboListSNormalPresenter(LunboListModel.class.getName(), LunboListView.class.getName(),
                    mView.getContainerView(), mService, LunboRPresenter.defaultParams);
        }
    }
}
