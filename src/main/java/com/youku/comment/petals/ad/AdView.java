/*
 * Renders a comment-feed ad card: the constructor looks up every child view, rounds the cover
 * image and the player area with one radius, and wires the expand control, while the presenter
 * drives the card through the getters and setters. setAdContent shortens the text once the view
 * has been laid out and keeps the full text in the view's tag, which the expand click later
 * restores. updateStyle applies theme colours and sizes the player area from the fragment's root
 * width. getVideoContainer inflates the player stub lazily and caches the result in
 * mPlayerContainer, so later calls return the same view.
 */
package com.youku.comment.petals.ad;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.net.util.NetworkUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.uikit.arch.BaseView;

public class AdView<P extends AdContract$Presenter> extends BaseView<P> implements AdContract$View<P> {
    private YKRatioImageView mCoverImage;
    private YKIconFontTextView mCoverPlayTv;
    private TextView mAdContentTv;
    private TextView mAdSourceTv;
    private TextView mUserNameTv;
    private TextView mNegativeV;
    private TextView mAdTipsV;
    private YKIconFontTextView mAdMuteTv;
    private View mPlayerContainer = null;
    private YKCircleImageView mAvatarImage;
    /**
     * Final, so it is bound once in the constructor and getWebViewContainer always returns that
     * same view.
     */
    private final FrameLayout webViewContainer;

    /**
     * Upper bound for the player area's width in updateStyle: four times resource_size_100, so a
     * 100 px dimension caps it at 400 px.
     */
    public static final int MAX_WIDTH = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_100) * 4;// 能显示的最大宽度

    public AdView(View view) {
        super(view);

        webViewContainer = view.findViewById(R.id.light_widget_webView_container);
        mCoverImage = view.findViewById(R.id.pre_image);
        // All four corners are enabled and then given the same resource_size_7 radius, which
        // clipPlayerContent also uses so the cover and the player area match.
        mCoverImage.setCorner(true, true, true, true);
        int mRadius = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_7);
        mCoverImage.setRoundLeftBottomCornerRadius(mRadius);
        mCoverImage.setRoundLeftTopCornerRadius(mRadius);
        mCoverImage.setRoundRightBottomRadius(mRadius);
        mCoverImage.setRoundRightTopCornerRadius(mRadius);
        mCoverPlayTv = view.findViewById(R.id.pre_image_play_btn);
        mAdContentTv = view.findViewById(R.id.contentTv);
        mUserNameTv = view.findViewById(R.id.userNameTv);
        mAvatarImage = view.findViewById(R.id.adAvatarImg);
        mAdSourceTv = view.findViewById(R.id.adSourceTv);
        mNegativeV = view.findViewById(R.id.negativeV);
        mAdTipsV = view.findViewById(R.id.adTipsV);
        mAdMuteTv = view.findViewById(R.id.adMuteTv);
        playerContentV = view.findViewById(R.id.playerLayout);
        mOpenCollapseV = view.findViewById(R.id.openCollapseV);
        mOpenCollapseV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the full text only after the runnable posted by setAdContent has
                // run; before that it is null and a click does nothing.
                Object obj = mAdContentTv.getTag();
                if (obj != null) {
                    mAdContentTv.setText(obj.toString());
                    mOpenCollapseV.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Sets an icon-font glyph by its character code; the control stays hidden until the
        // presenter shows it.
        mCoverPlayTv.setText(String.valueOf((char) 0xe6cb));
        mCoverPlayTv.setVisibility(View.GONE);
        clipPlayerContent(mRadius);
    }

    private void startShowMuteBtnAnim() {
        mAdMuteTv.setVisibility(View.VISIBLE);
    }

    private void startShowMuteCoverAnim() {
        startShowMuteBtnAnim();
    }

    /**
     * The outline is recomputed from the view's current width and height whenever it is requested,
     * so the rounded clip follows size changes such as the ones updateStyle makes.
     */
    public void clipPlayerContent(final int radius) {
        ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
        // Clipping to the outline is what makes child content, such as an inflated player, honour
        // the rounded corners.
        playerContentV.setClipToOutline(true);
        playerContentV.setOutlineProvider(outlineProvider);
    }

    @Override
    public void hideAdMark() {
    }

    @Override
    public TextView getAdSourceTv() {
        return mAdSourceTv;
    }

    @Override
    public TUrlImageView getAvatarImage() {
        return mAvatarImage;
    }

    @Override
    public TUrlImageView getCoverImage() {
        return mCoverImage;
    }

    @Override
    public TextView getCoverPlayTv() {
        return mCoverPlayTv;
    }

    @Override
    public View getMuteBtn() {
        return mAdMuteTv;
    }

    @Override
    public View getNegativeV() {
        return mNegativeV;
    }

    @Override
    public TextView getUserNameTv() {
        return mUserNameTv;
    }

    @Override
    public ViewGroup getVideoContainer() {
        // The first lookup finds a ViewStub, and inflating it replaces the stub in the hierarchy.
        // Once mPlayerContainer is set, the stub branch is skipped and the cached view is
        // returned. If the id is missing, or the view found is not a stub and nothing was
        // inflated, null is returned.
        View playerContainer = getRenderView().findViewById(R.id.light_widget_player_container);
        if (playerContainer != null) {
            if (playerContainer instanceof ViewStub) {
                ViewStub viewStub = (ViewStub) playerContainer;
                if (mPlayerContainer == null) {
                    mPlayerContainer = viewStub.inflate();
                    if (mPlayerContainer != null) {
                        // The tag and the 11.0 elevation are applied only on the single inflation,
                        // not on cached returns.
                        mPlayerContainer.setTag("feed_play_view");
                        mPlayerContainer.setElevation(11.0F);
                    }
                }
            }
        }
        return (ViewGroup) mPlayerContainer;
    }

    @Override
    public ViewGroup getWebViewContainer() {
        return webViewContainer;
    }

    @Override
    public void hideMuteCover() {
        mAdMuteTv.setVisibility(View.GONE);
    }

    @Override
    public void setAdContent(String content) {
        // Null or empty content hides both the text and the expand control, and no runnable is
        // posted, so the tag keeps any earlier full text.
        if (TextUtils.isEmpty(content)) {
            mAdContentTv.setVisibility(View.GONE);
            mOpenCollapseV.setVisibility(View.GONE);
            return;
        }
        mAdContentTv.setVisibility(View.VISIBLE);
        // Posting defers the ellipsizing until mAdContentTv has been laid out.
        // NetworkUtils.ellipsizeText (given 3 as its limit) writes the shortened text into sb, and
        // its boolean result drives the expand control.
        mAdContentTv.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                // 截断内容，结果决定是否显示展开按钮
                boolean isCollapse = NetworkUtils.ellipsizeText(mAdContentTv, mOpenCollapseV, 3, content, sb);
                mOpenCollapseV.setVisibility(isCollapse ? View.VISIBLE : View.INVISIBLE);
                mAdContentTv.setText(sb);
                mAdContentTv.setTag(content);
            }
        });
    }

    @Override
    public void showMuteCover(boolean isMute) {
        // The glyph is updated before the button is made visible, so it never appears with a stale
        // mute state.
        updateMuteBtn(isMute);
        startShowMuteCoverAnim();
    }

    @Override
    public void updateStyle() {
        mAvatarImage.setBorderWidth(2);
        mAvatarImage.setBorderColor(ThemeManager.getInstance().getColor("ykn_outline"));
        MiscUtils.setTokenTextColor("ykn_tertiaryInfo", mUserNameTv);
        MiscUtils.setTokenTextColor("ykn_primaryInfo", mAdContentTv);
        MiscUtils.setTokenTextColor("ykn_primaryInfo", mOpenCollapseV);
        mNegativeV.setTextColor(getRenderView().getResources().getColor(R.color.cg_3));

        MiscUtils.setTokenTextColor("ykn_secondaryInfo", mAdTipsV);

        // 根据根视图宽度计算播放区域尺寸
        int width = mPresenter.getFragment().getRootView().getWidth();
        int mVideoContentLParamsWidth = Math.min(MiscUtils.subtractDimen(R.dimen.resource_size_60, 2, width), MAX_WIDTH);
        int mVideoContentLParamsMinWidth = 2 * DimenUtils.getDimensionPixelSize(R.dimen.resource_size_100);
        mVideoContentLParamsWidth = Math.max(mVideoContentLParamsWidth, mVideoContentLParamsMinWidth);
        int mVideoContentLParamsHeight = mVideoContentLParamsWidth * 9 / 16;
        ViewGroup.LayoutParams layoutParams = playerContentV.getLayoutParams();
        layoutParams.height = mVideoContentLParamsHeight;
        layoutParams.width = mVideoContentLParamsWidth;
        playerContentV.setLayoutParams(layoutParams);
    }

    @Override
    public void updateMuteBtn(boolean isMute) {
        // Picks one of two icon-font glyph codes depending on isMute.
        mAdMuteTv.setText(String.valueOf((isMute ? (char) 0xe672 : (char) 0xe6b4)));
    }


    /**
     * Assigned in the constructor like the fields above; clipPlayerContent and updateStyle both
     * depend on playerContentV being non-null.
     */
    private View playerContentV;
    private TextView mOpenCollapseV;
}
