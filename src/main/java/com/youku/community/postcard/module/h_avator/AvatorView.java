/*
 * Round avatar widget: a white rounded background holding a header image and a smaller identity
 * badge. The constructor reads the badge size and visibility from XML attributes, inflates the
 * layout named by getLayoutId, and sizes the badge. bind and bindPublisher then load the header
 * picture, update the badge through updateIdentityIcon, and set an accessibility description built
 * from the nickname.
 */
package com.youku.community.postcard.module.h_avator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.format.PlanetUtils;
import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;
import device.DeviceUtil;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.vo.PublisherBean;

public class AvatorView extends FrameLayout {

    public TUrlImageView headerView;
    public TUrlImageView identityView;
    /**
     * Set from tag_show in the constructor and passed to updateIdentityIcon on every bind.
     */
    public boolean showTag = true;
    /**
     * Badge edge length in pixels, read from tag_size with a fallback of 12dp.
     */
    public float tagSize = 0;

    public AvatorView(Context context) {
        this(context, null);
    }

    public AvatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AvatorView);
        ta.getDimensionPixelSize(R.styleable.AvatorView_head_size, CornerUtils.dp(36));
        tagSize = ta.getDimensionPixelSize(R.styleable.AvatorView_tag_size, CornerUtils.dp(12));
        showTag = ta.getBoolean(R.styleable.AvatorView_tag_show, true);
        ta.recycle();

        // Inflation must come before the findViewById calls. A subclass that overrides getLayoutId
        // must supply views with ids id_header and id_identity_icon of type TUrlImageView, because
        // both are cast and used without null checks.
        inflate(getContext(), getLayoutId(), this);
        setBackground(CollectionUtils.roundRect(CornerUtils.dp(100), Color.WHITE));
        headerView = (TUrlImageView) findViewById(R.id.id_header);
        identityView = (TUrlImageView) findViewById(R.id.id_identity_icon);
        headerView.setPlaceHoldImageResId(R.drawable.home_video_avatar_default_img);
        // The badge is made square by setting both width and height to tagSize, truncated to int.
        // This step is skipped when the inflated badge has no layout params.
        ViewGroup.LayoutParams layoutParams = identityView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = (int) tagSize;
            identityView.setLayoutParams(layoutParams);
        }
    }

    public int getLayoutId() {
        return R.layout.comment_postcard_avator_layout;
    }

    @Deprecated
    public void bind(AvatorVO avatorVO) {
        String headerPicUrl = avatorVO.avatarUrl;

        // Devices reported as low-score load the picture asynchronously; all others use
        // setImageUrl.
        if (DeviceUtil.isLowScoreDevice()) {
            headerView.asyncSetImageUrl(headerPicUrl);
        } else {
            headerView.setImageUrl(headerPicUrl);
        }

        IdentityVO identityVO = avatorVO.identity;

        updateIdentityIcon(identityView, showTag, identityVO);

        // The nickname is joined with a fixed suffix so screen readers announce whose avatar this
        // is.
        setContentDescription(avatorVO.nickName + "，头像");
    }

    public void bindPublisher(PublisherBean publisherBean) {
        String headerPicUrl = publisherBean.headPicUrl;

        if (DeviceUtil.isLowScoreDevice()) {
            headerView.asyncSetImageUrl(headerPicUrl);
        } else {
            headerView.setImageUrl(headerPicUrl);
        }

        IdentityVO identityVO = publisherBean.identity;

        updateIdentityIcon(identityView, showTag, identityVO);

        setContentDescription(publisherBean.nickName + "，头像");
    }

    public static void updateIdentityIcon(TUrlImageView identityView, boolean showTag, IdentityVO identityVO) {
        // The badge is shown only when showTag is true and the identity has a type with a
        // non-empty icon URL. Any missing level hides it with GONE, so it takes no layout space.
        if (showTag && identityVO != null && identityVO.type != null && !TextUtils.isEmpty(identityVO.type.icon)) {
            PlanetUtils.setVisibilityIfChanged(identityView, View.VISIBLE);
            identityView.asyncSetImageUrl(identityVO.type.icon);
        } else {
            PlanetUtils.setVisibilityIfChanged(identityView, View.GONE);
        }
    }
}
