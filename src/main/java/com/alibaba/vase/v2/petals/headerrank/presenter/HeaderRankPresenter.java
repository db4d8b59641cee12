/*
 * Binds a HeaderRankModel to a HeaderRankView in init. After super.init it loads the main image,
 * then shows either an icon or a title and subtitle. It fills the profile row with the description
 * and, when exactly three profiles exist, an avatar strip inflated lazily from a stub. It then
 * sizes the profile container and lets the view, which may be a subclass, set the info block
 * margins and the image height.
 */
package com.alibaba.vase.v2.petals.headerrank.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.feed.util.ImageUrlCache;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.headerrank.model.HeaderRankModel;
import com.alibaba.vase.v2.petals.headerrank.view.HeaderRankView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKCircleImageView;

import java.util.List;

public class HeaderRankPresenter extends AbsPresenter<HeaderRankModel, HeaderRankView, ComponentItem> {

    public HeaderRankPresenter(String s, String s2, View itemView, IService service, String uri) {
        super(s, s2, itemView, service, uri);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);

        HeaderRankModel headerRankModel = mModel;
        String img = null;
        HeaderRankView headerRankView = mView;
        img = headerRankModel.getImg();
        headerRankView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DebugModule.setHomeDefaultImage(headerRankView.image, ImageUrlCache.resolveUrl(img));


        String title = null;
        String subtitle = null;
        List<String> profiles = null;

        profiles = headerRankModel.profiles;
        String desc = headerRankModel.getDesc();
        boolean showProfileLayout = false;

        boolean hasIcon = false;
        // hasIcon picks the layout: with an icon, title and subtitle stay null and are hidden, and
        // the profile container loses its top margin.
        if (!TextUtils.isEmpty(headerRankModel.icon)) {
            hasIcon = true;
        }
        headerRankView.setIconUrl(hasIcon ? headerRankModel.icon : null);


        boolean showProfileDivider = false;
        // A non-empty description gates the whole profile row. Without one, the container height
        // becomes 0 below and the avatar strip's visibility is left as it was.
        if (!TextUtils.isEmpty(desc)) {
            showProfileDivider = true;

            headerRankView.profileText.setText(desc);
            // Exactly three entries are required; two or four leave showProfileLayout false, so
            // the strip is hidden.
            if (profiles != null && profiles.size() == 3) {
                showProfileLayout = true;

                // The stub is inflated once per view. After that profileLayout is non-null and
                // reused, so the three avatar fields are only assigned here.
                if (headerRankView.profileLayout == null && headerRankView.profileStub != null) {
                    headerRankView.profileLayout = (FrameLayout) headerRankView.profileStub.inflate();

                    if (headerRankView.profileLayout != null) {
                        headerRankView.firstProfile = (YKCircleImageView) headerRankView.profileLayout.findViewById(R.id.profile_photo_first);
                        headerRankView.secondProfile = (YKCircleImageView) headerRankView.profileLayout.findViewById(R.id.profile_photo_second);
                        headerRankView.thirdProfile = (YKCircleImageView) headerRankView.profileLayout.findViewById(R.id.profile_photo_third);
                    }
                }

                if (headerRankView.profileLayout != null) {
                    headerRankView.profileLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(headerRankView.firstProfile, profiles.get(0), false);
                    ImageLoader.loadImage(headerRankView.secondProfile, profiles.get(1), false);
                    ImageLoader.loadImage(headerRankView.thirdProfile, profiles.get(2), false);
                }
            }

            // Hides a strip left visible by an earlier bind when this item lacks three profiles.
            if (headerRankView.profileLayout != null && !showProfileLayout) {
                headerRankView.profileLayout.setVisibility(View.GONE);
            }
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) headerRankView.profileContainer.getLayoutParams();
        // Container height is resource_size_20 with avatars, resource_size_17 with text only, and
        // 0 with no description.
        mlp.height = showProfileDivider ? DimenUtils.dimenToPx(headerRankView.getRenderView().getContext(), showProfileLayout ? R.dimen.resource_size_20 : R.dimen.resource_size_17) : 0;

        mlp.topMargin = hasIcon ? 0 : DimenUtils.dimenToPx(headerRankView.getRenderView().getContext(), R.dimen.resource_size_12);
        headerRankView.profileContainer.setLayoutParams(mlp);


        // The model's title is used only without an icon. Otherwise null is set and the view goes
        // GONE.
        if (!hasIcon) {
            title = headerRankModel.getTitle();
        }

        if (headerRankView.titleView != null) {
            headerRankView.titleView.setText(title);
            headerRankView.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }

        if (!hasIcon) {
            subtitle = headerRankModel.getSubtitle();
        }

        if (headerRankView.subtitleView != null) {
            headerRankView.subtitleView.setText(subtitle);
            headerRankView.subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }

        // These calls dispatch to subclass overrides, so HeaderRankLowerHeightView applies its own
        // sizes here.
        headerRankView.updateInfoLayout(hasIcon, mModel.bottomRoundCorner);
        headerRankView.setImageHeight(mModel.bottomRoundCorner);
    }
}
