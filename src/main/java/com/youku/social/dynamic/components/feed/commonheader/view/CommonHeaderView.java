/*
 * Binds one feed card's header: the avatar (plain or NFT, with optional pendant and verify badge),
 * name, description, level, medal and VIP icons, a topic mark, a sticker, a follow or join button,
 * and a lazily inflated "from circle or recommendation" row. A presenter pushes data in through
 * the setters, and every click is routed back to it through one onClick switch. Several setters
 * depend on one another through shared view state: the level icon checks the user mark's
 * visibility, and the more container checks the more button's visibility. The avatar's
 * accessibility text is built up in a shared StringBuilder by several setters and is only written
 * out, then cleared, by setTimeText, so that call must come last.
 */
package com.youku.social.dynamic.components.feed.commonheader.view;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;
import core.app.community.common.view.utils.ViewUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import core.app.social.dynamic.feed.header.view.listener.LevelShowListener;
import app.platform.theme.mark.MarkColors;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.StickerDTO;
import com.youku.arch.v2.pom.property.NFTAvatarDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.user.YKNFTAvatarView;
import com.youku.social.dynamic.components.feed.commonheader.contract.CommonHeaderContract$Presenter;
import com.youku.social.dynamic.components.feed.commonheader.contract.CommonHeaderContract$View;
import com.youku.social.dynamic.components.widget.YoukuRoundImageView;

public class CommonHeaderView extends AbsView<CommonHeaderContract$Presenter> implements CommonHeaderContract$View<CommonHeaderContract$Presenter>, View.OnClickListener {
    /**
     * Static and shared by every instance; it stays null until the first constructor reads the
     * remote boolean, which defaults to true. After that it is never read again for the rest of
     * the process.
     */
    public static Boolean needCheckLevelShow;
    /**
     * Created on the first setDescText call that shows the level icon, then reused, so removing it
     * before each bind keeps a single copy attached to the icon.
     */
    public View.OnLayoutChangeListener levelShowLayoutListener;
    public View moreActionView;
    public View negativeFeedbackView;
    public FrameLayout moreContainer;
    public YoukuRoundImageView headerAvatar;
    public TUrlImageView userMarkView;
    public TUrlImageView vipIconView;
    public TextView descView;
    public TextView userView;
    public TextView userNameView;
    public TUrlImageView levelIconView;
    public TUrlImageView medalIconView;
    public TextView topicMarkView;
    public TextView followText;
    public TextView followIconText;
    public View followContainer;
    public TUrlImageView followImageView;
    public TUrlImageView stickerView;
    public TextView stickerIdView;
    public View headerView;

    /**
     * Stub for the "from" row; it is inflated at most once, in showRecommendAndCircle, and
     * fromCircleView stays null until then.
     */
    public ViewStub fromCircleStub;
    public View fromCircleView;
    public TextView fromDescText;
    public TextView fromNameText;
    public TUrlImageView fromCircleIcon;
    public TextView fromTopicIcon;
    public YKNFTAvatarView nftAvatarView;
    public View userAvatarView;
    public TUrlImageView verifyIconView;
    public TUrlImageView avatarPendantView;

    /**
     * Collects the pieces of the avatar's content description between binds; setIconUrl,
     * setLabelText and setUserName append to it, and setTimeText writes it out and then empties
     * it.
     */
    public StringBuilder contentDescBuilder;

    public CommonHeaderView(View root) {
        super(root);
        // The whole card root is clickable, and onClick maps a root click to onCommentClicked.
        root.setOnClickListener(this);
        contentDescBuilder = new StringBuilder();

        fromCircleStub = renderView.findViewById(R.id.fromCircleCommonHeader);


        headerView = root.findViewById(R.id.headerC);
        headerView.setOnClickListener(this);
        nftAvatarView = root.findViewById(R.id.nftAvatarView);
        userAvatarView = root.findViewById(R.id.upgc_common_header);
        headerAvatar = root.findViewById(R.id.header_avatar);

        userNameView = root.findViewById(R.id.header_user_name);
        userNameView.setOnClickListener(this);
        avatarPendantView = root.findViewById(R.id.headerAvatarPendant);
        userMarkView = root.findViewById(R.id.header_user_mark);
        medalIconView = root.findViewById(R.id.medalIcon);
        medalIconView.setOnClickListener(this);
        levelIconView = root.findViewById(R.id.levelIcon);
        levelIconView.setOnClickListener(this);
        (descView = root.findViewById(R.id.header_desc)).setOnClickListener(this);
        (userView = root.findViewById(R.id.header_user)).setOnClickListener(this);
        vipIconView = root.findViewById(R.id.header_vip_icon);
        verifyIconView = root.findViewById(R.id.header_verify_icon);
        followContainer = root.findViewById(R.id.followConstraint);
        followContainer.setOnClickListener(this);
        followIconText = root.findViewById(R.id.followIconView);
        followText = root.findViewById(R.id.followTextView);
        followImageView = root.findViewById(R.id.followImageView);
        // The success listener only affects animated GIFs. When the BitmapDrawable carried by the
        // event is an AnimatedGifDrawable, its loopCount is set to 3; any other drawable is left
        // untouched.
        followImageView.succListener(new b_2() {
            @Override
            public boolean onHappen(e_2 event) {
                BitmapDrawable drawable = ((g_2) event).c;
                if(drawable instanceof app.image.anim.AnimatedGifDrawable){
                    ((app.image.anim.AnimatedGifDrawable) drawable).loopCount = 3;
                }
                return false;
            }
        });

        topicMarkView = root.findViewById(R.id.text_mark);
        moreActionView = root.findViewById(R.id.more_action);
        moreActionView.setOnClickListener(this);
        negativeFeedbackView = root.findViewById(R.id.btn_negative_feedback);
        negativeFeedbackView.setOnClickListener(this);
        moreContainer = root.findViewById(R.id.more_container);
        stickerView = root.findViewById(R.id.stickerImg);
        stickerView.setOnClickListener(this);
        stickerIdView = root.findViewById(R.id.stickerId);


        // The null check means only the first header constructed performs the config lookup.
        if (needCheckLevelShow == null) {
            needCheckLevelShow = RemoteConfig.getBoolean("YouKuCommunityCircle", "needCheckLevelShow", true);
        }

        // The header, description and user text views stay clickable but are kept out of focus and
        // accessibility traversal, so screen readers get the combined description that setTimeText
        // places on the avatar instead.
        headerView.setFocusable(false);
        headerView.setFocusableInTouchMode(false);
        headerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        descView.setFocusable(false);
        descView.setFocusableInTouchMode(false);
        descView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        userView.setFocusable(false);
        userView.setFocusableInTouchMode(false);
        userView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }


    /**
     * Despite its name, this method drives the medal icon: a non-empty value is loaded as its
     * image URL, and an empty or null one hides it.
     */
    @Override
    public void setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            medalIconView.setImageUrl(subtitle);
            medalIconView.setVisibility(View.VISIBLE);
        } else {
            medalIconView.setVisibility(View.GONE);
        }
    }

    /**
     * The value is loaded as the user mark image URL. Its visibility matters later, because
     * setDescText shows the level icon only while the mark is GONE, so this call has to run first.
     */
    @Override
    public void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            userMarkView.setVisibility(View.VISIBLE);
            userMarkView.setImageUrl(nickname);
        } else {
            userMarkView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the inflated "from" row, which stays null until showRecommendAndCircle has received
     * a non-null argument at least once.
     */
    @Override
    public View getFollowView() {
        return fromCircleView;
    }


    /**
     * Hides the row when both arguments are null. Otherwise it inflates the row on first use and
     * fills in a name and a description. A recommendation wins over a circle when both are given,
     * and it shows the topic icon in place of the circle icon.
     */
    @Override
    public void showRecommendAndCircle(ShowRecommend recommend, CircleDTO circleDTO) {
        if (recommend == null && circleDTO == null) {
            if (fromCircleView != null) {
                fromCircleView.setVisibility(View.GONE);
            }
        } else {
            // The stub can only be inflated once, so its child views are looked up and cached in
            // fields here and reused on every later bind.
            if (fromCircleView == null) {
                //首次显示inflate
                fromCircleView = fromCircleStub.inflate();
                // The view carrying this id inside the inflated layout becomes the clickable row,
                // and onClick compares clicks against this reference.
                fromCircleView = fromCircleView.findViewById(R.id.fromCircleCommonHeader);
                fromCircleView.setOnClickListener(this);
                fromCircleView.setContentDescription("进入主页");

                fromDescText = fromCircleView.findViewById(R.id.formDesc);
                fromCircleIcon = fromCircleView.findViewById(R.id.fromCircleIcon);
                fromTopicIcon = fromCircleView.findViewById(R.id.fromTopicIcon);
                fromNameText = fromCircleView.findViewById(R.id.fromName);
            }
            fromCircleView.setVisibility(View.VISIBLE);

            String sName;
            String sDesc;
            if (recommend != null) {
                sName = recommend.title;
                sDesc = recommend.desc;
                fromTopicIcon.setVisibility(View.VISIBLE);
                fromCircleIcon.setVisibility(View.GONE);
            } else {
                // The circle branch runs only when recommend is null, which means circleDTO is
                // non-null here.
                sName = circleDTO.name;
                sDesc = circleDTO.desc;
                fromTopicIcon.setVisibility(View.GONE);
                fromCircleIcon.setImageUrl("https://img.alicdn.com/imgextra/i2/O1CN01x33YGR1zxI1D5py1n_!!6000000006780-2-tps-54-54.png");
                fromCircleIcon.setVisibility(View.VISIBLE);
            }
            fromDescText.setText(sDesc);
            fromNameText.setText(sName);
        }
    }

    /**
     * Shows the not-interested button only for followed content. It then recomputes the more
     * container, which stays visible while either the not-interested button or the more button is
     * visible. setTopVisible should therefore run before this call, or the container will reflect
     * the old state of the more button.
     */
    @Override
    public void setFollowState(boolean follow) {
        if (negativeFeedbackView != null) {
            negativeFeedbackView.setVisibility(follow ? View.VISIBLE : View.GONE);
            negativeFeedbackView.setContentDescription(getRenderView().getResources().getString(R.string.social_dynamic_content_desc_uninterest));
        }
        if (moreContainer != null && null != negativeFeedbackView && null != moreActionView) {
            if (negativeFeedbackView.getVisibility() == View.VISIBLE ||
                    moreActionView.getVisibility() == View.VISIBLE) {
                moreContainer.setVisibility(View.VISIBLE);
            } else {
                moreContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the follow button container, not an avatar view.
     */
    @Override
    public View getAvatarView() {
        return followContainer;
    }


    /**
     * Sets the time text, then closes the accessibility text. With setUserName("U") and then
     * setTimeText("10"), the builder holds ",U,10", and the fixed prefix is inserted at index 0
     * before it is applied to the avatar.
     */
    @Override
    public void setTimeText(String time) {
        userNameView.setText(time);
        contentDescBuilder.append(",").append(time);

        userAvatarView.setContentDescription(contentDescBuilder.insert(0, "用户头像").toString());
        // Clearing the builder here stops text from this bind leaking into the next one, because
        // the view is reused.
        contentDescBuilder.setLength(0);
    }

    /**
     * Hides the follow button when showFollow is false. Otherwise it shows one of two styles: an
     * image button, or a text button with a follow or followed background, label and color.
     */
    @Override
    public void setVerifiedState(boolean showFollow, boolean follow, String imageUrl) {
        if (showFollow) {
            // The image button applies only to unfollowed users with a non-empty image URL; a
            // followed user always gets the text button, even if an image URL is given.
            if (!TextUtils.isEmpty(imageUrl) && !follow) {
                followContainer.setBackgroundColor(Color.TRANSPARENT);
                followImageView.setVisibility(View.VISIBLE);
                followImageView.setImageUrl(imageUrl);
                followIconText.setVisibility(View.GONE);
                followText.setVisibility(View.GONE);
            } else {
                // The image is hidden so that it does not overlap the text style after a view that
                // earlier showed the image button is reused.
                followImageView.setVisibility(View.GONE);
                followText.setVisibility(View.VISIBLE);
                followContainer.setBackground(DebugConfig.getAppContext().getResources().getDrawable(follow ?
                        R.drawable.social_dynamic_feed_user_info_follow_shape : R.drawable.social_dynamic_feed_user_info_unfollow_shape));
                followIconText.setTextColor(DebugConfig.getAppContext().getResources()
                        .getColor(R.color.ykn_brand_info));
                followIconText.setVisibility(follow ? View.GONE : View.VISIBLE);
                followText.setText(follow ? "已关注" : "关注");
                followContainer.setContentDescription(follow ? "已关注" : "关注");
                followText.setTextColor(DebugConfig.getAppContext().getResources()
                        .getColor(follow ? R.color.ykn_tertiary_info : R.color.ykn_brand_info));
            }

            followContainer.setVisibility(View.VISIBLE);
        } else {
            followContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the header between two layouts. typeCode 1 is a compact variant: it hides the
     * marks, icons, sticker and "from" row, and it uses a larger avatar, a smaller corner radius,
     * a wider name and an optional top margin. Any other code uses the standard sizes.
     */
    @Override
    public void setLikeCount(int typeCode, boolean showMarginTopChild) {
        int topMargin = 0;
        // Only typeCode 1 can give a non-zero top margin, and only when showMarginTopChild is
        // true; every other case resets the top margin to 0.
        if (typeCode == 1) {
            if (fromCircleView != null) {
                fromCircleView.setVisibility(View.GONE);
            }
            userMarkView.setVisibility(View.GONE);
            medalIconView.setVisibility(View.GONE);
            levelIconView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);
            stickerView.setVisibility(View.GONE);
            stickerIdView.setVisibility(View.GONE);
            if (showMarginTopChild) {
                topMargin = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.dim_5);
            }
        }

        // This cast requires the root's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) renderView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        renderView.setLayoutParams(layoutParams);

        Resources resources = DebugConfig.getAppContext().getResources();
        int avatarSize = (int) resources.getDimension(R.dimen.head_m2);
        int rightIconSize = (int) resources.getDimension(R.dimen.resource_size_12);
        // The array holds left, top, right and bottom, but only indices 2 and 3 are used. They
        // stay 0 for typeCode 1.
        int[] margins = new int[4];
        if (typeCode != 1) {
            // For the standard layout, the verify badge sits one size unit in from the avatar's
            // right edge, and its bottom margin is negated to -1 unit so the badge hangs slightly
            // below the avatar.
            margins[2] = margins[3] = (int) resources.getDimension(R.dimen.resource_size_1);
            margins[3] = -margins[3];
            headerAvatar.setRadius(resources.getDimension(R.dimen.resource_size_18));
        } else {
            avatarSize = (int) resources.getDimension(R.dimen.head_m3);
            rightIconSize = (int) resources.getDimension(R.dimen.resource_size_15);

            headerAvatar.setRadius(resources.getDimension(R.dimen.resource_size_7));
        }
        // The avatar and the verify badge are square, so width and height both take the size
        // chosen above.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) headerAvatar.getLayoutParams();
        layoutParams1.width = avatarSize;
        layoutParams1.height = avatarSize;
        headerAvatar.setLayoutParams(layoutParams1);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) verifyIconView.getLayoutParams();
        layoutParams2.width = rightIconSize;
        layoutParams2.height = rightIconSize;
        layoutParams2.rightMargin = margins[2];
        layoutParams2.bottomMargin = margins[3];
        verifyIconView.setLayoutParams(layoutParams2);


        resources = DebugConfig.getAppContext().getResources();
        int powerMargin = (int) resources.getDimension(R.dimen.dim_3);
        int userNameLength = (int) resources.getDimension(R.dimen.resource_size_110);
        // The standard layout always hides the user text. Under typeCode 1 its visibility is left
        // as setUserName set it.
        if (typeCode != 1) {
            userView.setVisibility(View.GONE);
        } else {
            powerMargin = (int) resources.getDimension(R.dimen.resource_size_5);
            userNameLength = (int) resources.getDimension(R.dimen.resource_size_200);
        }
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) descView.getLayoutParams();
        layoutParams3.setMargins(layoutParams3.leftMargin, powerMargin, layoutParams3.rightMargin, 0);
        descView.setLayoutParams(layoutParams3);
        // The name's maximum width is 110 size units in the standard layout and 200 in the compact
        // one.
        userNameView.setMaxWidth(userNameLength);
    }

    /**
     * A non-empty value is shown as the VIP icon and switches the user name to the VIP color. An
     * empty value hides the icon and restores the primary text color.
     */
    @Override
    public void setLocationText(String locationIcon) {
        if (!TextUtils.isEmpty(locationIcon)) {
            vipIconView.setImageUrl(locationIcon);
            vipIconView.setVisibility(View.VISIBLE);
            userNameView.setTextColor(DebugConfig.getAppContext().getResources().getColor(R.color.ykn_personal_center_vipcards));
        } else {
            vipIconView.setVisibility(View.GONE);
            userNameView.setTextColor(DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info));
        }
    }

    /**
     * Shows the level icon only when three conditions hold: the URL is non-empty, the static flag
     * is TRUE, and the user mark is GONE. When shown, a layout-change listener is attached to it.
     */
    @Override
    public void setDescText(String descText) {
        // Detaching first means a reused view never gathers duplicate listeners across binds.
        levelIconView.removeOnLayoutChangeListener(levelShowLayoutListener);

        // Boolean.TRUE.equals also treats a still-null flag as false.
        if (!TextUtils.isEmpty(descText)
                && Boolean.TRUE.equals(needCheckLevelShow) && userMarkView.getVisibility() == View.GONE) {
            levelIconView.setImageUrl(descText);
            levelIconView.setVisibility(View.VISIBLE);

            ImageView icon = levelIconView;
            if (icon != null) {
                if (levelShowLayoutListener == null) {
                    levelShowLayoutListener = new LevelShowListener(this);
                }
                icon.addOnLayoutChangeListener(levelShowLayoutListener);
            }
        } else {
            levelIconView.setVisibility(View.GONE);
        }
    }

    /**
     * A null sticker hides both the sticker and its count label. Otherwise the sticker's size and
     * vertical anchoring are chosen from the fan count and showFollow, and the count label shows
     * only for a positive fan count.
     */
    @Override
    public void setSticker(StickerDTO stickerDTO, boolean showFollow) {
        if (stickerDTO == null) {
            stickerView.setVisibility(View.GONE);
            stickerIdView.setVisibility(View.GONE);
        } else {
            // The count stays 0 when there is no paster info or when the text cannot be parsed as
            // a long, and 0 selects the large size and hides the label.
            long fansNumber = 0L;
            try {
                if (stickerDTO.pasterSuitInfoDTO != null) {
                    fansNumber = Long.parseLong(stickerDTO.pasterSuitInfoDTO.fansNumber);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            stickerView.setVisibility(View.VISIBLE);

            boolean notEmpty = fansNumber > 0;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) stickerView.getLayoutParams();
            // The smaller 70x30 size applies only when the count is positive and the follow button
            // is shown; every other case uses 84x36.
            if (!notEmpty || !showFollow) {
                layoutParams.width = DimenUtils.getPixelSize(R.dimen.resource_size_84);
                layoutParams.height = DimenUtils.getPixelSize(R.dimen.resource_size_36);
            } else {
                layoutParams.width = DimenUtils.getPixelSize(R.dimen.resource_size_70);
                layoutParams.height = DimenUtils.getPixelSize(R.dimen.resource_size_30);
            }

            if (showFollow) {
                // -1 is ConstraintLayout's UNSET, so the top constraint is dropped. The bottom
                // margin then equals size_51 minus the sticker height, so with the 70x30 size the
                // margin is size_51 minus size_30.
                layoutParams.topToTop = -1;
                layoutParams.bottomMargin = DimenUtils.getPixelSize(R.dimen.resource_size_51) - layoutParams.height;
            } else {
                // 0 is ConstraintLayout's PARENT_ID, so the sticker is pinned to the parent's top,
                // with no bottom margin.
                layoutParams.topToTop = 0;
                layoutParams.bottomMargin = 0;
            }
            stickerView.setLayoutParams(layoutParams);

            stickerView.setImageUrl(stickerDTO.stickerImageUrl);

            // 专辑贴纸展示粉丝数
            if (stickerDTO.pasterSuitInfoDTO != null && !TextUtils.isEmpty(stickerDTO.pasterSuitInfoDTO.fansNumber)) {
                // The label is made visible only for a count above 0. A non-empty but unparseable
                // count string reaches this branch with fansNumber 0, so the label stays hidden.
                String stickerNumberColor = stickerDTO.pasterSuitInfoDTO.fansNumberColor;
                ViewUtils.setVisible(fansNumber > 0, stickerIdView);
                stickerIdView.setText(ViewUtils.getString(R.string.post_card_paster_number, fansNumber));

                // A missing or invalid color string is caught, and the label keeps whatever text
                // color it had before.
                try {
                    stickerIdView.setTextColor(Color.parseColor(stickerNumberColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewUtils.applyTextStyle(stickerIdView);
            } else {
                ViewUtils.setVisible(false, stickerIdView);
            }
        }
    }

    /**
     * A non-empty label is shown in descView and also appended to the accessibility text. This
     * call and setIconUrl both write descView's text, so whichever runs later wins.
     */
    @Override
    public void setLabelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(text);
            contentDescBuilder.append(",").append(text);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the sticker view, not a comment view.
     */
    @Override
    public View getCommentView() {
        return stickerView;
    }

    /**
     * Returns the more action button.
     */
    @Override
    public View getMoreView() {
        return moreActionView;
    }

    /**
     * An empty text hides the mark. Otherwise the mark gets a gradient background that runs
     * bottom-left to top-right between the start and end colors for colorType, with rounded
     * corners.
     */
    @Override
    public void setTopicText(String text, int colorType) {
        if (TextUtils.isEmpty(text)) {
            topicMarkView.setVisibility(View.GONE);
        } else {
            topicMarkView.setVisibility(View.VISIBLE);

            topicMarkView.getContext();
            int color1 = MarkColors.getStartColor(colorType);
            topicMarkView.getContext();
            int color2 = MarkColors.getEndColor(colorType);

            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR,
                    new int[]{color1, color2}
            );
            gradientDrawable.setCornerRadius(
                    topicMarkView.getResources().getDimensionPixelSize(
                            R.dimen.social_dynamic_feed_topic_list_item_mark_radius)
            );

            topicMarkView.setText(text);
            topicMarkView.setBackground(gradientDrawable);
        }
    }


    /**
     * Hides all three avatar views first so that exactly one avatar ends up visible: the NFT
     * avatar when avatarStatus is 0 and nftAvatar is non-null, otherwise the plain avatar. It then
     * adds the pendant and anchors the verify badge to whichever avatar is shown.
     */
    @Override
    public void setNftAvatar(int avatarStatus, NFTAvatarDTO nftAvatar, String iconUrl, String avatarBackgroundImageURL, String verifyIcon) {
        ViewUtils.setVisible(false, nftAvatarView, headerAvatar, verifyIconView);
        boolean hasAvatarBack = !TextUtils.isEmpty(avatarBackgroundImageURL);
        ViewUtils.setVisible(hasAvatarBack, avatarPendantView);
        // Passing null when there is no pendant URL clears any image left over from an earlier
        // bind.
        avatarPendantView.setImageUrl(hasAvatarBack ? avatarBackgroundImageURL : null);

        View avatarView;
        // Any avatarStatus other than 0, or a null NFT object, falls back to the plain avatar.
        if (avatarStatus == 0 && nftAvatar != null) {
            ViewUtils.setVisible(true, nftAvatarView);

            avatarView = nftAvatarView;

            String url = nftAvatar.nftDynamicAvatar;
            // A background color that is missing or cannot be parsed leaves 0, which is fully
            // transparent.
            int color = 0;
            try {
                color = Color.parseColor(nftAvatar.nftDynamicAvatarBackgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            nftAvatarView.bindAvatar(url, null, color, 3);
            ((ConstraintLayout.LayoutParams) nftAvatarView.getLayoutParams()).topMargin =
                    hasAvatarBack ? (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_5) : 0;
        } else {
            // Both avatars are pushed down when a pendant is shown: the plain avatar by size_11,
            // the NFT avatar by size_5.
            avatarView = headerAvatar;

            ViewUtils.setVisible(true, headerAvatar);
            ImageLoader.loadImage(headerAvatar, iconUrl);
            headerAvatar.setAutoRelease(false);

            ((ConstraintLayout.LayoutParams) headerAvatar.getLayoutParams()).topMargin =
                    hasAvatarBack ? (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_11) : 0;

        }

        // The badge is shown only for a non-empty URL. It is hidden at the top of the method, so
        // an empty URL leaves it hidden.
        if (!TextUtils.isEmpty(verifyIcon)) {
            ViewUtils.setVisible(true, verifyIconView);

            ImageLoader.loadImage(verifyIconView, verifyIcon);
            verifyIconView.setAutoRelease(false);

            // Anchoring to the id of the chosen avatar keeps the badge at that avatar's
            // bottom-right; setLikeCount sets its size and margins.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) verifyIconView.getLayoutParams();
            layoutParams.rightToRight = avatarView.getId();
            layoutParams.bottomToBottom = avatarView.getId();
        }

    }

    /**
     * Writes the value into descView but leaves its visibility unchanged, and prepends the value
     * plus a comma to the accessibility text, so that a later setTimeText ends up reading, for
     * example, "url,...".
     */
    @Override
    public void setIconUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            descView.setText(url);
            contentDescBuilder.append(url).append(",");
        }
    }

    /**
     * Returns the medal icon view.
     */
    @Override
    public View getBadgeView() {
        return medalIconView;
    }

    /**
     * Each clickable child is matched by reference against the cached fields and forwarded to one
     * presenter callback. The user text, header, description and name views all share a single
     * callback, and both the follow container and the not-interested button call onFollowClicked.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // The root view is checked first. Child views that have their own listener report
        // themselves, so they never reach this branch.
        if (v == renderView) {
            mPresenter.onCommentClicked();
        } else if (v == followContainer) {
            mPresenter.onFollowClicked();
        } else if (v == fromCircleView) {
            mPresenter.onNameClicked();
        } else if (v == moreActionView) {
            mPresenter.onShareClicked();
        } else if (v == levelIconView) {
            mPresenter.onLikeClicked();
        } else if (v == medalIconView) {
            mPresenter.onDeleteClicked();
        } else if (v == userView || v == headerView || v == descView || v == userNameView) {
            mPresenter.onReportClicked();
        } else if (v == negativeFeedbackView) {
            mPresenter.onFollowClicked();
        } else if (v == stickerView) {
            mPresenter.onMoreClicked();
        }
    }

    /**
     * The more button's visibility is also read by setFollowState when it decides whether to show
     * the more container.
     */
    @Override
    public void setTopVisible(boolean visible) {
        moreActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            moreActionView.setContentDescription(getRenderView().getResources().getString(R.string.social_dynamic_content_desc_more));
            // A new delegate is installed on each visible bind. It reports the view as a Button,
            // so screen readers announce it as a button.
            moreActionView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(Button.class.getName());
                }
            });
        }
    }

    /**
     * A non-empty name is shown and appended to the accessibility text after a comma. An empty one
     * hides the view.
     */
    @Override
    public void setUserName(String text) {
        if (!TextUtils.isEmpty(text)) {
            userView.setVisibility(View.VISIBLE);
            userView.setText(text);
            contentDescBuilder.append(",").append(text);
        } else {
            userView.setVisibility(View.GONE);
        }
    }

    /**
     * The circle-join form of the follow button: when enabled, it shows joined or join text with
     * matching background and colors. When disabled, the container is hidden.
     */
    @Override
    public void setFollowEnabled(boolean enabled, boolean isFollow) {
        if (enabled) {
            followContainer.setBackground(DebugConfig.getAppContext().getResources().getDrawable(isFollow ?
                    R.drawable.social_dynamic_feed_circle_info_follow_shape : R.drawable.social_dynamic_feed_circle_info_unfollow_shape));
            followIconText.setTextColor(DebugConfig.getAppContext().getResources()
                    .getColor(R.color.social_dynamic_feed_circle_info_unfollow_text_color));
            followIconText.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            followText.setVisibility(View.VISIBLE);
            followText.setText(isFollow ? "已加入" : "加圈");
            followContainer.setContentDescription(isFollow ? "已加入圈子" : "加圈");
            followText.setTextColor(DebugConfig.getAppContext().getResources()
                    .getColor(isFollow ? R.color.ykn_tertiary_info :
                            R.color.social_dynamic_feed_circle_info_unfollow_text_color));
            followContainer.setVisibility(View.VISIBLE);
        } else {
            followContainer.setVisibility(View.GONE);
        }

        // The image-style button from setVerifiedState is always hidden here, so a reused view
        // shows only the text button.
        followImageView.setVisibility(View.GONE);
    }

    /**
     * Returns the not-interested button, not a name view.
     */
    @Override
    public View getNameView() {
        return negativeFeedbackView;
    }
}
