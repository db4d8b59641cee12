/*
 * Shows one service entry as an image, a title and an optional badge, and handles its tap. A tap
 * sends a logged-out user to login when the model requires it. Otherwise it runs the model's
 * action, hides the badge and records under the badge's icon key that it was clicked. setMarkText
 * reads that record, so a clicked badge stays hidden on later binds. The listener reaches the
 * model through mPresenter, so a presenter must be attached before a tap arrives.
 */
package com.youku.usercenter.business.uc.component.server_new;

import android.text.TextUtils;
import android.view.View;

import passport.util.PassportHelper;
import app.base.api.config.LoginHelper;
import app.modules.usercenter.business.component.entrance.ImageHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;

public class ServerViewNew extends AbsView<ServerPresenterNew> implements ServerContractNew$View<ServerPresenterNew> {

    public final TUrlImageView imageView;
    public final YKTextView titleView;
    public final YKTextView markView;
    /**
     * Icon key of the badge now shown, or null when there is none; setMarkText sets it, and the
     * click handler uses it as the stored flag's key.
     */
    public String markKey = null;

    public ServerViewNew(View layoutView) {
        super(layoutView);
        imageView = (TUrlImageView) layoutView.findViewById(R.id.common_service_img);
        titleView = (YKTextView) layoutView.findViewById(R.id.common_service_tv);
        markView = (YKTextView) layoutView.findViewById(R.id.common_service_mark);
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When login is needed, the action is not run and the badge is left as it is.
                if (mPresenter.mModel.needLogin()) {
                    PassportHelper.openUserCenterAuto(view.getContext());
                    return;
                }
                PassportHelper.doAction(mPresenter.mView.getRenderView().getContext(), mPresenter.mModel.getAction());
                // 点击隐藏角标
                if (markView != null) {
                    markView.setVisibility(View.GONE);
                }
                // The flag is stored in the SERVER_ICON_HAS_CLICK group under the icon key, so
                // every entry with that key treats its badge as clicked from then on.
                if (!TextUtils.isEmpty(markKey)) {
                    LoginHelper.putBoolean("SERVER_ICON_HAS_CLICK", markKey, true);
                }

            }
        });
    }

    @Override
    public void bindImage(String imgUrl, String altText) {
        if (imageView != null) {
            // ImageHelper receives the alt text before the URL is set on the image.
            ImageHelper.loadImage(altText, imageView);
            imageView.setImageUrl(imgUrl);
        }
    }

    @Override
    public void setMarkText(String markText, String iconKey) {
        // Cleared first so an entry rebound without badge text leaves no key for the click handler
        // to record.
        markKey = null;
        if (markView != null) {
            if (TextUtils.isEmpty(markText)) {
                // 隐藏角标
                markView.setVisibility(View.GONE);
            } else {
                markKey = iconKey;
                // With a key, a stored true flag hides the badge; with no key the flag is not
                // checked and the text is shown.
                boolean isClicked = !TextUtils.isEmpty(markKey) && LoginHelper.getBoolean("SERVER_ICON_HAS_CLICK", markKey, false);
                if (isClicked) {
                    // 隐藏角标
                    markView.setVisibility(View.GONE);
                } else {
                    // 显示文案
                    markView.setText(markText);
                    markView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
