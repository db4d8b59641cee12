/*
 * Adapts the ad card presenter to items that carry an AdvItem, with an interactive web layer over
 * the card. Exposure goes through ExposeWrapper and clicks go through DetailIntentParser; the base
 * exposure tag and attach listener are disabled as no-ops, and getExtraParams returns null. A web
 * container sized to the main pre-render image hosts the interactive layer. That layer is enabled
 * and disabled as the view holder attaches and detaches, and as the fragment's visibility hint
 * changes.
 */
package com.alibaba.vase.v2.petals.zalmerex.ad.presenter;

import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;
import ad.interact.AdInteractLoadHelper;
import ad.util.AdUtil;

import com.alibaba.vase.v2.petals.zalmerex.ad.model.SyraRenUnifyAdModel;
import com.youku.arch.view.IService;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class SyraRenUnifyAdPresenter extends SyraRenAdPresenter implements View.OnAttachStateChangeListener {
    private static final String TAG = "SyraRenUnifyAdPresenter";
    private AdInteractLoadHelper interactManager;

    public SyraRenUnifyAdPresenter(String filePath, String className, View viewHolder, IService parent, String tag) {
        super(filePath, className, viewHolder, parent, tag);
        // Registered in the constructor, before init has created interactManager; attach events
        // before init are ignored by the null checks below.
        viewHolder.addOnAttachStateChangeListener(this);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        AdvItem advItem = ((SyraRenUnifyAdModel) mModel).getAdvItem();
        // Assumes the page activity is a FragmentActivity.
        interactManager = new AdInteractLoadHelper((FragmentActivity) item.getPageContext().getActivity(), advItem);


        ViewGroup webViewContainer = mView.webViewContainer;
        ViewGroup.LayoutParams layoutParams = webViewContainer.getLayoutParams();
        // The web layer takes the exact pixel size of the main pre-render image.
        layoutParams.width = mModel.getPreRender().mMainYKPreRenderImage.width;
        layoutParams.height = mModel.getPreRender().mMainYKPreRenderImage.height;
        webViewContainer.setLayoutParams(layoutParams);

        interactManager.initWebView(webViewContainer);

        if (advItem != null) {
            // Control strategy 0 forces muted playback; any other value sets "0". Written after
            // super.init, so it adds to the base parameters.
            if (advItem.getControlStrategy() == 0) {
                mPlayParams.put("forceMutePlay", "1");
            } else {
                mPlayParams.put("forceMutePlay", "0");
            }
            // Reports the bid once per init, only when the item has an AdvItem.
            AdUtil.reportBid(mData.getPageContext().getActivity(), advItem.getType(), null, advItem, true, false, 0);
        }

    }

    @Override
    public void handleAdExpose() {
        // Called from the base init before binding. It tags the item with the page's spm-cnt, then
        // attaches the expose listener to the render view.
        if (mModel != null && mModel instanceof SyraRenUnifyAdModel && mData != null && mData.getPageContext() != null
                && mData.getPageContext().getActivity() != null) {
            AdvItem advItem = ((SyraRenUnifyAdModel) mModel).getAdvItem();
            if (advItem != null) {
                advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(mData.getPageContext().getActivity()));
                ExposeWrapper.getInstance().attachExposeListener(mView.getRenderView(), advItem, null, true, false);
            }
        }
    }

    @Override
    public void doAdAction() {
        if (mModel == null || !(mModel instanceof SyraRenUnifyAdModel)) {
            return;
        }
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getActivity() != null) {
            // Opens the ad, then calls reportImpression on the same item, only when an activity is
            // available.
            DetailIntentParser.processAdClick(mData.getPageContext().getActivity(), ((SyraRenUnifyAdModel) mModel).getAdvItem(), null);
            ExposeWrapper.getInstance().reportImpression(((SyraRenUnifyAdModel) mModel).getAdvItem(), null, false);
        }
    }

    @Override
    public void doMoreViewAction() {
        super.doMoreViewAction();
    }

    @Override
    public void doGuideAction() {
        // The guide click does the same as the main click.
        doAdAction();
    }

    @Override
    public Map<String, String> getExtraParams() {
        // Returning null leaves the base init's exposure params without a DSP source.
        return null;
    }

    @Override
    public void addExposureData() {

    }

    @Override
    public void attachStateChangeListenerTo(View view) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SyraRenUnifyAdPresenter", "onViewAttachedToWindow");
        }
        enableInteract();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("SyraRenUnifyAdPresenter", "onViewDetachedFromWindow");
        }
        disableInteract();
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                // Expects a Boolean under "isVisibleToUser". The event still reaches the base
                // onMessage afterwards.
                boolean isVisibleToUser = (boolean) (data.get("isVisibleToUser"));
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "ON_FRAGMENT_USER_VISIBLE_HINT isVisibleToUser:" + isVisibleToUser);
                }

                if (isVisibleToUser) {
                    enableInteract();
                } else {
                    disableInteract();
                }

                break;
        }
        return super.onMessage(eventType, data);
    }

    /**
     * Both toggles do nothing until init has created interactManager.
     */
    private void enableInteract() {
        if (interactManager != null) {
            interactManager.enableInteract();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "enableInteract");
            }
        }
    }

    private void disableInteract() {
        if (interactManager != null) {
            interactManager.disableInteract();
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose(TAG, "disableInteract");
            }
        }
    }
}
