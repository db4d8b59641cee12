package com.youku.evnelor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.LogUtils;
import popview.base.PopView2;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.youku.resource.widget.YKImageView;

import org.json.JSONException;

/**
 * Pop layer view that shows one picture: the "imgUrl" of the config params. A tap opens the
 * "targetUrl" of the params, when there is one, and closes the pop.
 */
@PLViewInfo(type = "image")
public class EvneLorImageView extends PopView2<View, HuDongPopRequest> {
    public YKImageView imageView;

    public EvneLorImageView(Context context) {
        super(context);
    }

    @Override
    public void createView(final Context context, PopRequest request) throws JSONException {
        String imageUrl = getParam("imgUrl");
        if (TextUtils.isEmpty(imageUrl)) {
            LogUtils.logTrackError("containerLifeCycle", HuDongPopRequest.getUUID(request), "EvneLorImageView.imgUrl is empty.close.");
            closeView();
            return;
        }
        final String targetUrl = getParam("targetUrl");
        imageView = new YKImageView(context);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(targetUrl) && PopLayer.a != null && PopLayer.a.faceAdapter != null) {
                    PopLayer.a.faceAdapter.navToUrl(context, targetUrl);
                }
                close();
            }
        });
        vipView = imageView;
        addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseConfigItem item = HuDongPopRequest.getConfigFromRequest(request);
        if (item != null) {
            // The threshold is scaled to a 0-255 alpha, as for the weex view.
            setPenetrateAlpha((int) (item.modalThreshold * 255.0));
            setCloseButtonVisible(item.showCloseBtn);
        }
        imageView.setImageUrl(imageUrl);
    }
}
