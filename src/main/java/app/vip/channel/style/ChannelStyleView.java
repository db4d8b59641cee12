/*
 * Rendering surface for the nav presenter: applies background, text, icon and status bar styling,
 * each with an animate flag, and reports bottom nav visibility and its activity.
 */
package app.vip.channel.style;

import android.app.Activity;

import app.vip.mvp.contract.BundleViewCallback;

import java.util.Map;

public interface ChannelStyleView extends BundleViewCallback {

    /**
     * Callers pass null for whichever of skin and img the chosen look does not use.
     */
    public void applyNavBackground(boolean animate, int bgColor, String skin, String img);

    public void applyNavTextColors(boolean animate, int unselectedColor, int selectedColor, int indicatorColor);

    public void applyIconColors(boolean animate, int iconColor, int hotWordColor, int bgSubColor);

    public void applyStyleMap(boolean animate, Map map);

    public void applyStatusBarStyle(String style);

    public void showFullNav();

    public void hideFullNav();


    public boolean isBottomNavVisible();

    public Activity getActivity();
}
