/*
 * Banner variant of LunboView. initView finds the banner image, and bindData reads an image URL
 * and an Action from the component's property data and applies them to that image. Clicks are
 * handled by a BannerClickListener built on this view. bindData changes the banner only after
 * initView has set bannerImage.
 */
package com.alibaba.vasecommon.petals.lunbomulti.lunbor;

import android.text.TextUtils;
import android.view.View;

import app.vase.ui.card.lunbo.banner.BannerClickListener;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.petals.lunbomulti.container.LunboView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;

public class LunboRView extends LunboView {
    public TUrlImageView bannerImage;
    public Action action;
    public String imageUrl;

    public LunboRView(View view) {
        super(view);
    }

    @Override
    public void bindData(ComponentItem data) {
        // Cleared first so that values from an earlier bind do not carry over when keys are
        // missing.
        imageUrl = null;
        action = null;
        try {
            Node node = data.getComponent().getProperty();
            if (node != null && node.getData() != null) {
                // Without an "img" key the URL stays empty; the action likewise stays empty when
                // "action" is missing.
                if (node.getData().containsKey("img")) {
                    imageUrl = node.getData().getString("img");
                }
                JSONObject actionJSON = node.getData().getJSONObject("action");
                if (actionJSON != null) {
                    action = JSON.toJavaObject(actionJSON, Action.class);
                }
            }
        } catch (Exception e) {
            // Debug builds rethrow parse errors; other builds fall back to no image and no action.
            if (DebugConfig.isDebug()) {
                throw e;
            } else {
                imageUrl = null;
                action = null;
            }
        }

        // If initView has not found the banner image, the parsed values stay in the fields but
        // nothing is shown.
        if (bannerImage != null) {
            // The image is set only for a non-empty URL, and the click listener is added only when
            // an action exists; otherwise both are cleared.
            if (!TextUtils.isEmpty(imageUrl)) {
                bannerImage.setImageUrl(imageUrl);
            } else {
                bannerImage.setImageUrl(null);
            }

            if (action != null) {
                bannerImage.setOnClickListener(new BannerClickListener(this));
            } else {
                bannerImage.setOnClickListener(null);
            }
        }
    }

    @Override
    public void initView(View view) {
        bannerImage = (TUrlImageView) view.findViewById(R.id.vase_lunbor_banner_img);
    }
}
