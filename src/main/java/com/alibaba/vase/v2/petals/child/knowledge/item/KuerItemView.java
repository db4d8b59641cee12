/*
 * Binds one Kuer item card: image with duration text, title, tag label, a fixed play icon,
 * exposure tracking and a click that runs the item's action. bindData fills the views, then
 * updateSize sets the card and image widths from the screen width and style values. A posted check
 * runs after layout and shows the play icon only when the card is at least 459dp wide. The tag
 * background is set once, at construction.
 */
package com.alibaba.vase.v2.petals.child.knowledge.item;

import android.view.View;
import android.view.ViewGroup;

import c.q0.g4.util.AppUtils2;
import app.child.alvenia.ActionUtils;
import app.core.device.api.util.DeviceUtils;
import app.home.util.HomeUtils;
import app.style.PixelStyleParser;
import refresh.util.DensityUtil2;

import com.alibaba.vase.v2.petals.child.knowledge.KuerModel;
import com.alibaba.vase.v2.petals.child.knowledge.KuerView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class KuerItemView extends CView<KuerItemPresenter>{

    private final YKTextView mTitle;
    public TUrlImageView mPlayIcon;
    private final YKTextView mTag;
    private final YKImageView mImage;
    private final View mRootContainer;

    public KuerItemView(View itemView) {
        super(itemView);
        mRootContainer = itemView.findViewById(R.id.root_container);
        mImage = itemView.findViewById(R.id.img);
        mTitle = itemView.findViewById(R.id.title);
        mTag = itemView.findViewById(R.id.tag);
        mPlayIcon = itemView.findViewById(R.id.play_icon);
        // The tag background is created by KuerView's shared factory and never replaced by
        // bindData.
        mTag.setBackground(KuerView.createTagBackground());
    }

    /**
     * Card width depends on the screen: above 1000dp two cards share a row, otherwise one card
     * spans the row between the side margins.
     */
    private void updateSize() {
        ViewGroup.LayoutParams rootLayoutParams = mRootContainer.getLayoutParams();
        if (rootLayoutParams != null) {
            int cntLargeScreenCriticalValue = HomeUtils.dpToPx(renderView.getContext(), 1000f);
            int column_space = (int) PixelStyleParser.getInstance().getValue(getRenderView().getContext(), "youku_column_spacing");
            int margin_left = (int) PixelStyleParser.getInstance().getValue(getRenderView().getContext(), "youku_margin_left");
            int screenWidth = DeviceUtils.getScreenWidth();
            if(screenWidth > cntLargeScreenCriticalValue) {
                // Example: screen 2400px, margin_left 48, column_space 24 gives (2400 - 96 - 24) /
                // 2 = 1140px per card.
                rootLayoutParams.width = (screenWidth - margin_left * 2 - column_space) / 2;
            } else {
                rootLayoutParams.width = screenWidth - margin_left * 2;
            }
            mRootContainer.setLayoutParams(rootLayoutParams);
        }
        ViewGroup.LayoutParams imgLayoutParams = mImage.getLayoutParams();
        // When the root has no layout params, the image is not resized either, because its width
        // is derived from the card width.
        if(imgLayoutParams != null && rootLayoutParams != null) {
            int root_padding = HomeUtils.dpToPx(renderView.getContext(), 18f);
            int image_right_margin = HomeUtils.dpToPx(renderView.getContext(), 22f);
            int imgFixWidth = HomeUtils.dpToPx(renderView.getContext(), 180f);

            // The image may take at most half of the card's inner width (18dp padding on each
            // side, 22dp gap after the image). At density 1 a 300px card gives (300 - 36 - 22) / 2
            // = 121, under 180, so the image is 121px; a 600px card gives 271, so the fixed 180px
            // is used.
            int leftImageMaxWidth = (rootLayoutParams.width - root_padding * 2 - image_right_margin) / 2;
            if(imgFixWidth > leftImageMaxWidth) {
                imgLayoutParams.width = leftImageMaxWidth;
            }
            else {
                imgLayoutParams.width = imgFixWidth;
            }
            mImage.setLayoutParams(imgLayoutParams);
        }
    }

    public void bindData(final KuerModel.KuerItem dto) {
        // A null dto leaves every view and the click listener untouched.
        if(dto == null) {
            return;
        }
        mImage.setImageUrl(dto.picUrl);
        mImage.setBottomRightText(dto.duration);
        mTitle.setText(dto.title);
        mTag.setText(dto.label);
        mPlayIcon.setImageUrl("https://img.cdn.example/imgextra/i1/O1CN01IR3OpG27mJcqlWkwU_!!6000000007839-2-tps-150-150.png");
        // Exposure tracking is bound only when there is an action, but the click listener below is
        // set either way.
        if (dto.action != null) {
            AppUtils2.bindExposeTracker(getRenderView(), -1, dto.action.report, null);
        }
        getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtils.invokeAction(mPresenter.getService(), dto.action);
            }
        });

        // Posted so that getWidth reads the measured width after layout, including the width that
        // updateSize sets below; before layout it would read 0 and always hide the icon.
        renderView.post(new Runnable() {
            @Override
            public void run() {
                if (renderView.getWidth() < DensityUtil2.dpToPx(459.0F)) {
                    mPlayIcon.setVisibility(View.GONE);
                } else {
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        updateSize();
    }
}
