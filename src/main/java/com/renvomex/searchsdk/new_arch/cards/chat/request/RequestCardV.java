/*
 * Renders a sent-message card with the decoded message text, an error icon shown when requestState
 * is 1, and a bubble background styled from the page's chat skin info. Tapping the error icon
 * calls the presenter's resendMessage, and resetView, called after a successful resend, sets
 * requestState back to 0 and hides the icon. updateSkin chooses between a remote background image,
 * optionally paired with a separate left image, and a bundled default drawable.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.request;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import search.util.SearchUtils;
import app.dimen.ResCacheUtil;
import app.home.util.HomeUtils;
import app.log3.ExposureCallback;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.uikit.view.IconFontTextView;

import java.net.URLDecoder;

public class RequestCardV extends CardBaseView<RequestCardP> implements RequestCardContract.View<SearchChatDTO, RequestCardP> {
    private YKTextView mTvRequest;
    private YKImageView mIvRequestBg;
    private YKImageView mIvRequestBgLeft;
    private IconFontTextView mChatRequestError;
    private View view;

    public RequestCardV(View view) {
        super(view);
        this.view = view;
        mTvRequest = view.findViewById(R.id.tv_request);
        mChatRequestError = view.findViewById(R.id.ift_chat_request_error);
        mIvRequestBg = view.findViewById(R.id.iv_request_bg);
        // Both image views get bg color 0 here, before any skin is applied.
        mIvRequestBg.setBgColor(0);
        mIvRequestBgLeft = view.findViewById(R.id.iv_request_bg_left);
        mIvRequestBgLeft.setBgColor(0);
        mChatRequestError.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                mPresenter.resendMessage();
            }
        });
    }

    @Override
    public void render(SearchChatDTO data) {
        // The decoded text is written back into data.content once, so a later resend sends the
        // decoded text and a rebind does not decode it again.
        if (!TextUtils.isEmpty(data.content)) {
            if (!data.contentDecoded) {
                data.content = URLDecoder.decode(data.content);
                data.contentDecoded = true;
            }
            mTvRequest.setText(data.content);
        }
        // Any requestState other than 1 hides the icon, including 0 after a reset.
        if(data.requestState == 1){
            mChatRequestError.setVisibility(android.view.View.VISIBLE);
        } else {
            mChatRequestError.setVisibility(android.view.View.GONE);
        }
        // Skin styling is applied on every render, using the page info that the presenter
        // supplies.
        updateSkin(data, mPresenter.getChatPageInfo());
    }

    public void updateSkin(final SearchChatDTO data, final ChatPageInfoValue chatPageInfoValue) {
        // If the DTO, the page info or its skin info is null, nothing is restyled and the views
        // keep the colors and backgrounds they already have.
        if (data != null && chatPageInfoValue != null) {
            if (chatPageInfoValue.getChatSkinInfo() != null) {
                ChatPageInfoValue.ChatSkinInfo skinInfo = chatPageInfoValue.getChatSkinInfo();
                if (!TextUtils.isEmpty(chatPageInfoValue.getChatSkinInfo().requestMessageTextColor)) {
                    mTvRequest.setTextColor(SearchUtils.parseColor(chatPageInfoValue.getChatSkinInfo().requestMessageTextColor));
                } else {
                    // Fallback text color when the skin gives none.
                    mTvRequest.setTextColor(Color.parseColor("#222222"));
                }
                if (!TextUtils.isEmpty(skinInfo.requestMessageBgImg)) {
                    // The image loads asynchronously. The callback sets the background only for a
                    // non-null drawable, so a failed load leaves the previous background in place.
                    ExposureCallback exposureCallback = new ExposureCallback() {
                        @Override
                        public void onResourceReady(BitmapDrawable bitmapDrawable) {
                            if (bitmapDrawable != null) {
                                mIvRequestBg.setBackground(bitmapDrawable);
                            }
                        }
                    };
                    DebugModule.loadLormedorImage(skinInfo.requestMessageBgImg, exposureCallback, null);
                    if (!TextUtils.isEmpty(skinInfo.requestMessageLeftBgImg)) {//只有存在背景下左侧背景图才会生效
                        // The bubble's left corners are squared so that its left edge is not
                        // rounded next to the left image.
                        mIvRequestBg.setRoundLeftBottomCornerRadius(0);
                        mIvRequestBg.setRoundLeftTopCornerRadius(0);
                        mIvRequestBgLeft.setVisibility(android.view.View.VISIBLE);
                        mIvRequestBgLeft.setImageUrl(skinInfo.requestMessageLeftBgImg);
                        ViewGroup.LayoutParams layoutParams = mIvRequestBgLeft.getLayoutParams();
                        // The width comes from the skin in dp and is converted to pixels, and a
                        // value of 0 or less falls back to 20 dp. For example, 30 gives dpToPx(30)
                        // and 0 gives dpToPx(20).
                        if (skinInfo.requestMessageLeftBgWidth > 0) {
                            layoutParams.width = HomeUtils.dpToPx(mIvRequestBgLeft.getContext(), skinInfo.requestMessageLeftBgWidth);
                        } else {
                            layoutParams.width = HomeUtils.dpToPx(mIvRequestBgLeft.getContext(), 20.0F);
                        }
                        mIvRequestBgLeft.setLayoutParams(layoutParams);
                    } else {
                        // With a background image but no left image, the left corners are rounded
                        // with resourceOffset20 and the left image is hidden.
                        mIvRequestBg.setRoundLeftBottomCornerRadius(ResCacheUtil.getInstance().resourceOffset20);
                        mIvRequestBg.setRoundLeftTopCornerRadius(ResCacheUtil.getInstance().resourceOffset20);
                        mIvRequestBgLeft.setVisibility(android.view.View.GONE);
                    }
                } else {
                    // With no skin background image, the bundled request drawable is used with the
                    // same rounded left corners.
                    mIvRequestBg.setBackground(mIvRequestBg.getResources().getDrawable(R.drawable.soku_chat_request_bg));
                    mIvRequestBg.setRoundLeftBottomCornerRadius(ResCacheUtil.getInstance().resourceOffset20);
                    mIvRequestBg.setRoundLeftTopCornerRadius(ResCacheUtil.getInstance().resourceOffset20);
                    mIvRequestBgLeft.setVisibility(android.view.View.GONE);
                }
            }
        }
    }

    @Override
    public void resetView(SearchChatDTO data) {
        if (data == null) {
            return;
        }
        // Clears the failed state on the shared DTO so that a later render keeps the icon hidden.
        data.requestState = 0;
        mChatRequestError.setVisibility(android.view.View.GONE);
    }
}
