/*
 * Applies or resets the home header look on views owned by a HomePageContentDelegate: the side
 * icon tint, the avatar view's fill, border and visibility, and the owner's hideDivider flag.
 * setStyle reads colors from a style map and falls back to theme colors, while resetStyle restores
 * theme and resource defaults. Both also toggle the top padding of the visible fragment, for two
 * page types, between the top-bar padding and the status bar height plus 89dp. Each side switches
 * only from the exact value the other sets, so repeated calls do not stack.
 */
package app.home.scroll;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.youku.arch.page.OneWeexFragmentExtendIStatics;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.style.StyleVisitor;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.widget.HomeToolbarNewArch;
import com.youku.v2.page.ChannelTabFragmentNewArchV2;

import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.utils.ThemeManager2;
import shared.platform.style.StyleApplier;
import app.style.DimenUtils;

import java.util.Map;
import app.core.home.page.scroll.HomePageContentDelegate;

public class HomeStyleApplier2 implements StyleApplier {

    public final HomePageContentDelegate owner;
    public final HomePageEntry entry;
    public HomeStyleApplier2(HomePageContentDelegate owner, HomePageEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void resetStyle() {
        Fragment currentFragment = entry.getCurrentVisibleFragment();
        if (currentFragment != null && ((currentFragment instanceof ChannelTabFragmentNewArchV2) || (currentFragment instanceof OneWeexFragmentExtendIStatics))) {
            View contentView = currentFragment.getView();
            if (contentView != null) {
                int paddingTop = contentView.getPaddingTop();
                int statusHeight = DeviceUtils.getStatusBarHeight();
                // Example: a 72px status bar plus 89dp at density 3 (267px) gives 339px, and only
                // that exact padding is switched back to the top-bar padding.
                if (paddingTop == statusHeight + DimenUtils.dpToPx(DebugConfig.getAppContext(), 89.0f)) {
                    contentView.setPadding(contentView.getPaddingLeft(), SortStateUtils.getTopBarPadding(), contentView.getPaddingRight(), contentView.getPaddingBottom());
                }
            }
        }

        // Padding is handled before this check, so it is restored even when the side icon is
        // absent.
        ImageView iconView = owner.sideIcon;
        if (iconView == null) {
            return;
        }

        iconView.clearColorFilter();
        if (SortStateUtils.isTopBarVisible(entry)) {
            owner.sideIcon.setColorFilter(entry.getResources().getColor(R.color.white85unalpha));
            // An avatar is hidden when its image URL is null or does not start with http; neither
            // branch ever makes it visible again.
            if (owner.avatarView.getImageUrl() == null || !owner.avatarView.getImageUrl().startsWith("http")) {
                owner.avatarView.setVisibility(View.GONE);
            }
        } else {
            owner.sideIcon.setColorFilter(ThemeManager2.getThemeColor("ykn_secondaryInfo").intValue());
            if (owner.avatarView.getImageUrl() == null || !owner.avatarView.getImageUrl().startsWith("http")) {
                owner.avatarView.setVisibility(View.GONE);
            }
        }
        // Reset always shows the divider and restores the default border and fill.
        owner.hideDivider = false;
        owner.avatarView.setBorderColor(218103808);
        owner.avatarView.setFillColorResource(R.color.ykn_header_screen);
    }


    @Override
    public void setStyle(Map data) {
        StyleVisitor styleVisitor = new StyleVisitor(data);
        // Unlike resetStyle, returning here also skips the padding change at the end.
        if (owner.sideIcon == null) {
            return;
        }

        int color = ThemeManager2.getThemeColor("ykn_primaryInfo");

        int frameColor = ThemeManager2.getThemeColor("ykn_headerScreen");

        // With a null map both colors keep their theme defaults, and the avatar fill is not set at
        // all.
        if (data != null) {
            if (styleVisitor.hasStyleStringValue("homeIconFilterColor")) {
                color = styleVisitor.getStyleColor("homeIconFilterColor");
            }
            // Under a skin, a solid frame color gets alpha 76 to lower its opacity. Otherwise the
            // style color is read with the theme color passed as the second argument.
            if (styleVisitor.hasStyleStringValue("homeSeachFrameColor")) {
                // 皮肤下的纯色搜索框颜色降低透明度
                if (styleVisitor.isSkin() && HomeToolbarNewArch.isSolidColorString((String) data.get("homeSeachFrameColor"))) {
                    frameColor = ColorParser.withAlpha(styleVisitor.getStyleColor("homeSeachFrameColor"), 76);
                } else {
                    frameColor = styleVisitor.getStyleColor("homeSeachFrameColor", frameColor);
                }
                owner.avatarView.setFillColor(frameColor);
            } else {
                owner.avatarView.setFillColor(frameColor);
            }
        }
        owner.sideIcon.clearColorFilter();
        owner.sideIcon.setColorFilter(color);


        // hideDivider is recomputed on every call, so a later style without a dark navigation
        // background shows the divider again.
        if (styleVisitor.hasNavBg() && !styleVisitor.isLight()) {
            owner.hideDivider = true;
        } else {
            owner.hideDivider = false;
        }

        if ((SortStateUtils.isTopBarVisible(entry)) && !SortStateUtils.isTopBarHidden(owner.pageEntry)) {
            if (owner.avatarView.getImageUrl() == null || !owner.avatarView.getImageUrl().startsWith("http")) {
                owner.avatarView.setVisibility(View.GONE);
            }
        } else {
            if (owner.avatarView.getImageUrl() == null || !owner.avatarView.getImageUrl().startsWith("http")) {
                owner.avatarView.setVisibility(View.GONE);
            }
        }
        Fragment currentFragment = entry.getCurrentVisibleFragment();
        if (currentFragment != null && ((currentFragment instanceof ChannelTabFragmentNewArchV2) || (currentFragment instanceof OneWeexFragmentExtendIStatics))) {
            View contentView = currentFragment.getView();
            if (contentView != null) {
                // Switches only when the top padding is exactly the top-bar padding, pushing
                // content down to the status bar plus 89dp; the matching check in resetStyle
                // undoes this.
                int padding = SortStateUtils.getTopBarPadding();
                if (contentView.getPaddingTop() == padding) {
                    int left = contentView.getPaddingLeft();
                    int scrollOffsetY = DimenUtils.dpToPx(DebugConfig.getAppContext(), 89.0f);
                    contentView.setPadding(left, scrollOffsetY + DeviceUtils.getStatusBarHeight(), contentView.getPaddingRight(), contentView.getPaddingBottom());
                }
            }
        }
    }
}
