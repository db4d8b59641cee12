/*
 * Shows a bottom banner whose content arrives through a local broadcast exchange.
 * setConfigFromRequest looks up the config item for the request's entityId and keeps its
 * templateId and resourceId. showTrumpet then inflates and sizes a hidden banner, registers
 * crmReceiver once, and broadcasts a task request that carries resourceId as touchPointCode.
 * crmReceiver makes the banner visible and renders the template with firstContent only when a
 * reply carries all three required keys. pauseAnimation unregisters the receiver, and
 * receiverRegistered keeps each registration paired with at most one unregistration.
 */
package com.youku.evnelor.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.evnelor.holder.PopModuleHolder;
import app.evnelor.api.TemplateLoader;
import app.evnelor.impl.alvenia.AlveNiaTemplateLoader;
import app.evnelor.handler.GaiaViewCallback;
import app.evnelor.handler.GaiaViewClickListener;
import app.core.analytics.flow.trace.FlowTracker;
import app.core.ui.util.DisplayUtils;
import app.home.util.HomeUtils;
import app.evnelor.util2.PopMonitor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.io.Serializable;

@PLViewInfo(type = "gaia")
public class PopGaiaView extends YoukuEvnelorBaseView<View, HuDongPopRequest> {

    public static final int defaultIndex = 0;

    public PopGaiaView(Context context) {
        super(context);
    }

    public XspaceConfigBaseItem configItem2;
    public String entityId;
    public String templateId;
    public String resourceId;
    public View layerView;
    public ViewGroup contentContainer;

    public int layerWidth;

    public int layerHeight;

    @Override
    public void setConfigFromRequest(Context context, PopRequest request) {
        super.setConfigFromRequest(context, request);

        // Casts the request to HuDongPopRequest. When no config item or formatted material is
        // found, templateId and resourceId are left unchanged.
        entityId = ((HuDongPopRequest) request).mConfigItem.entityId;

        configItem2 = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(entityId);

        if (configItem2 != null && configItem2.materialInfo != null && configItem2.materialInfo.formatMaterialValue != null) {
            templateId = configItem2.materialInfo.formatMaterialValue.templateId;
            resourceId = configItem2.materialInfo.formatMaterialValue.resourceId;
        }
    }

    public void showTrumpet() {

        // Without a config item, nothing is inflated, no receiver is registered and no request is
        // broadcast.
        if (configItem2 == null) {
            return;

        }

        FlowTracker.track();
        Context context = getContext();
        if (context != null) {
            // Detaches any banner from an earlier call, so repeated calls leave only the newly
            // inflated layerView attached.
            if (layerView != null && layerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) layerView.getParent();
                if (parent != null) {
                    parent.removeView(layerView);
                }
            }
                try {
                    Context layerContext = getContext();
                    // The base width is the screen width, replaced by 360dp on tablets.
                    int layerParentWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                    if (DisplayUtils.isTablet(getContext())) {
                        layerParentWidth = HomeUtils.dpToPx(getContext(), 360);
                    }
                    // Inflated with a null root, so the layout params set below decide its size
                    // and placement.
                    layerView = LayoutInflater.from(layerContext).inflate(R.layout.layer_gaia_vip_trumpet, null);
                    contentContainer = layerView.findViewById(R.id.customViewGroup);
                    layerView.findViewById(R.id.closeView).setOnClickListener(new GaiaViewClickListener(this));
                    int marginPadding = 18;
                    int marginPaddingLeft = 75;
                    marginPadding = HomeUtils.dpToPx(layerContext, marginPadding);
                    marginPaddingLeft = HomeUtils.dpToPx(layerContext, marginPaddingLeft);
                    // For example, with a width of 1080px and dpToPx giving 54 for 18dp,
                    // layerWidth = 1080 - 108 = 972 and layerHeight = (int)(972 * 0.24188791) =
                    // 235.
                    layerWidth = layerParentWidth - marginPadding * 2;
                    // fixed aspect ratio of the banner
                    layerHeight = (int) (layerWidth * 0.24188791f);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layerWidth, layerHeight);
                    lp.leftMargin = marginPadding;
                    lp.rightMargin = marginPadding;
                    contentContainer.setLayoutParams(lp);
                    FrameLayout.LayoutParams layerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    layerLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    // The 75dp value in marginPaddingLeft is used here as the bottom margin, which
                    // lifts the banner above the bottom edge.
                    layerLp.bottomMargin = marginPaddingLeft;
                    layerView.setLayoutParams(layerLp);
                    contentContainer.setLayoutParams(lp);
                    // Stays hidden until crmReceiver gets a reply with the required content.
                    layerView.setVisibility(GONE);
                    addView(layerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The flag prevents a second registration when showTrumpet runs again.
                    // pauseAnimation clears it so that the next call can register again.
                    if (!receiverRegistered) {
                        receiverRegistered = true;
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.youku.crm.action.TASK_RESPONSE");
                        LocalBroadcastManager.getInstance(context).registerReceiver(crmReceiver, filter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The request is broadcast even if inflation failed above, because that exception
                // is caught and execution continues.
                Intent intent = new Intent("com.youku.crm.action.TASK_REQUEST");
                JSONObject crmParams = new JSONObject();
                crmParams.put("touchPointCode", resourceId);
                intent.putExtra("crm_params", crmParams);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
    }

    public boolean receiverRegistered;

    public BroadcastReceiver crmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the intent or its "crm_result" extra is missing, or the extra is not a
            // JSONObject, firstContent stays null and nothing is shown.
            JSONObject fromParams = null;
            String ret = null;
            String error = null;
            JSONObject returnData = null;
            JSONObject firstContent = null;
            if (intent != null) {
                final Serializable result = intent.getSerializableExtra("crm_result");
                if (result instanceof JSONObject) {
                    JSONObject object = (JSONObject) result;
                    fromParams = object.getJSONObject("fromParams");
                    ret = object.getString("ret");
                    error = object.getString("error");
                    returnData = object.getJSONObject("returnData");
                    firstContent = object.getJSONObject("firstContent");
                }
            }
            boolean success = false;
            // The reply counts as success only if firstContent has all of "ptLeftIcon",
            // "ptMainTitleTxt" and "ptSubTitleTxt".
            if (firstContent != null
                    && (firstContent.containsKey("ptLeftIcon") && firstContent.containsKey("ptMainTitleTxt") && firstContent.containsKey("ptSubTitleTxt"))) {
                success = true;
            }
            if (success) {
                try {
                    // Clears earlier template content before rendering. Showing, auto-close
                    // scheduling and the display report happen only when a loader is present.
                    contentContainer.removeAllViews();
                    layerView.setVisibility(VISIBLE);
                    PopModuleHolder moduleHolder = PopModuleHolder.instance;
                    TemplateLoader templateLoader = moduleHolder.alveNiaLoader;
                    if (templateLoader != null) {
                        // The callback is set before showTemplate so it is in place while the
                        // template renders. The loader is assumed to be a AlveNiaTemplateLoader.
                        moduleHolder.callback = new GaiaViewCallback(PopGaiaView.this);
                        ((AlveNiaTemplateLoader) templateLoader).showTemplate(templateId, contentContainer, firstContent, layerWidth, layerHeight);
                        showView(configItem2);
                        scheduleAutoClose(configItem2);
                        PopMonitor.getInstance().onCustomDisplay(configItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void initLayer(Context context) {

    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
    }

    /**
     * After pausing, replies from the request no longer reach crmReceiver until showTrumpet
     * registers it again.
     */
    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        Context context = getContext();
        try {
            if (receiverRegistered) {
                receiverRegistered = false;
                LocalBroadcastManager.getInstance(context).unregisterReceiver(crmReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeView() {
        super.closeView();
    }

    /**
     * Static access to the private getSPM, which needs configItem2 to be non-null.
     */
    public static String spmOf(PopGaiaView view) {
        return view.getSPM();
    }

    /**
     * Replaces the last dot-separated part of scm with crm_d. For example, "a.b.c" with crm_d "9"
     * gives "a.b.9". An scm with no dot makes substring throw, which is caught, so the original
     * scm is returned. An empty scm or a missing crm_d also leaves scm unchanged.
     */
    public static String appendCrmDetail(PopGaiaView view, JSONObject object) {
        String scm = view.configItem2.scm;
        try {
            String scmD = "";
            if (object != null && object.containsKey("crm_d")) {
                scmD = object.getString("crm_d");
            }
            if (!TextUtils.isEmpty(scm) && !TextUtils.isEmpty(scmD)) {
                scm = scm.substring(0, scm.lastIndexOf(".")) + "." + scmD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scm;
    }

    private String getSPM() {
        return configItem2.spm;
    }

}
