/*
 * Applies or resets the home top bar's theme on the side icon, the avatar and the divider flag
 * held by the content delegate. setStyle reads colours from a style map through StyleVisitor and
 * falls back to theme colours, while resetStyle restores the theme defaults. Both return early
 * when sideIcon is null, and both hide the avatar view when its image URL is null or does not
 * start with "http".
 */
package app.home.scroll;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.style.StyleVisitor;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.widget.HomeToolbarNewArch;

import java.util.Map;

import app.log3.ColorParser;
import shared.platform.style.StyleApplier;
import app.core.resource.utils.ThemeManager2;
import app.core.home.page.scroll.HomePageContentDelegate;

public class HomeStyleApplier implements StyleApplier {

    public final HomePageContentDelegate content;
    public final HomePageEntry entry;

    public HomeStyleApplier(HomePageContentDelegate content, HomePageEntry entry) {
        this.content = content;
        this.entry = entry;
    }

    /**
     * The side icon's tint depends on whether the entry has a top-bar background: a fixed colour
     * resource when it has one, the theme's secondary-info colour when it does not.
     */
    @Override
    public void resetStyle() {
        if(content.sideIcon == null){
            return;
        }
        content.sideIcon.clearColorFilter();
        if (SortStateUtils.hasTopBarBg(entry)) {
            content.sideIcon.setColorFilter(entry.getResources().getColor(R.color.white85unalpha));

            // This only hides the avatar; it is never made visible here, so an avatar without an
            // http URL stays gone.
            if(content.avatarView.getImageUrl() == null || !content.avatarView.getImageUrl().startsWith("http")){
                content.avatarView.setVisibility(View.GONE);
            }
        } else {
            content.sideIcon.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo"));

            if(content.avatarView.getImageUrl() == null || !content.avatarView.getImageUrl().startsWith("http")){
                content.avatarView.setVisibility(View.GONE);
            }
        }

        content.hideDivider = false;
        content.avatarView.setBorderColor(0xD000000);
        content.avatarView.setFillColorResource(R.color.ykn_header_screen);
    }

    @Override
    public void setStyle(Map map) {
        StyleVisitor styleVisitor = new StyleVisitor(map);
        if(content.sideIcon == null){
            return;
        }
        // Theme defaults, kept when the map is null or lacks the style keys.
        int iconColor = ThemeManager2.getColor("ykn_primaryInfo");
        int avatarBackgroundColor = ThemeManager2.getColor("ykn_headerScreen");
        if (map != null) {
            if (styleVisitor.hasStyleStringValue("homeIconFilterColor")) {
                iconColor = styleVisitor.getStyleColor("homeIconFilterColor");
            }
            if (styleVisitor.hasStyleStringValue("homeSeachFrameColor")) {
                // With a skin and a solid colour string, the search-frame colour is used with its
                // alpha set to 76 for the avatar fill. Otherwise getStyleColor reads the key and
                // falls back to the theme header colour.
                if (styleVisitor.isSkin() && HomeToolbarNewArch.isSolidColorString((String) map.get("homeSeachFrameColor"))) {
                    int homeSearchColor = styleVisitor.getStyleColor("homeSeachFrameColor");
                    avatarBackgroundColor = ColorParser.applyAlpha(homeSearchColor, 76);
                } else {
                    avatarBackgroundColor = styleVisitor.getStyleColor("homeSeachFrameColor", avatarBackgroundColor);
                }
            }
            // The fill colour is set only when a map was given; with a null map the avatar keeps
            // its current fill.
            content.avatarView.setFillColor(avatarBackgroundColor);
        }
        content.sideIcon.clearColorFilter();
        content.sideIcon.setColorFilter(iconColor);
        // The divider stays visible when there is no navigation background or the style is light;
        // only a non-light navigation background hides it.
        if (!styleVisitor.hasNavBg() || styleVisitor.isLight()) {
            content.hideDivider = false;
        } else {
            content.hideDivider = true;
        }

        if (SortStateUtils.hasTopBarBg(entry) && !SortStateUtils.isInSortMode(content.pageEntry)) {
            if(content.avatarView.getImageUrl() == null || !content.avatarView.getImageUrl().startsWith("http")){
                content.avatarView.setVisibility(View.GONE);
            }
        } else {
            if(content.avatarView.getImageUrl() == null || !content.avatarView.getImageUrl().startsWith("http")){
                content.avatarView.setVisibility(View.GONE);
            }
        }
    }
}
