/*
 * Styles the channel's top navigation bar and tells the home bottom navigation whether the page is
 * in full mode. Each refresh registers with the skin manager and shows or hides the full nav by
 * the channel's selection flag; skin callbacks and onDestroy restyle through refreshNavStyle,
 * which picks an image, text or solid colour look. Full mode is posted as true from onDestroy and
 * onNavBarChanged and as false from onHide, and only when the bottom nav is visible and the
 * channel is a selection channel or uses the black skin. Every path that touches the view or model
 * checks them for null first.
 */
package app.vip.channel.style;

import android.app.Activity;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import activity.stack.BottomNavManager;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;
import app.vip.center.SkinChangedNotifier;
import app.vip.center.SkinManager;
import app.vip.center.SkinUnchangedNotifier;
import app.vip.mvp.contract.ComponentLifecycle;
import vip.ui.base.mvp.BasePresenter2;

import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;

public class ChannelStylePresenter extends BasePresenter2<ChannelStyleView, ChannelStyleSource> implements ComponentLifecycle, SkinManager.SkinChangeListener {


    public ChannelStylePresenter(ChannelStyleView view, ChannelStyleSource model) {
        super(view, model);
    }

    @Override
    public void onDestroy() {
        resumed = true;
        notifyFullModeEntered();
        SkinManager skinManager = SkinManager.Holder.INSTANCE;
        // onSkinChanged and onSkinUnchanged both call refreshNavStyle(true), so the bar is
        // restyled the same way whichever one a notifier triggers.
        skinManager.checkSkinChange(new SkinChangedNotifier(skinManager, this),
                new SkinUnchangedNotifier(skinManager, this));
    }

    @Override
    public void detach() {
        super.detach();
    }


    @Override
    public void onShow() {
        // Unregisters from skin changes; onRefresh2 registers again with addListener2.
        SkinManager.Holder.INSTANCE.removeListener(this);
    }

    @Override
    public void onHide() {
        resumed = false;
        // Posts false on the bottom nav bus, the counterpart of notifyFullModeEntered, with each
        // link from BottomNavManager to the bus null-checked.
        if (view != null && view.isBottomNavVisible() && model != null && model.isSelectionOrBlackSkin()) {
            Event notifyEvent = new Event();
            notifyEvent.type = "kubus://home_bottom_nav/vip/full_mode_changed";
            notifyEvent.data = false;
            try {
                BottomNavManager bottomNavManager = BottomNavManager.getInstance();
                if (bottomNavManager != null) {
                    HomeBottomNav homeBottomNav = bottomNavManager.bottomNav;
                    if (homeBottomNav != null) {
                        EventBus eventBus = homeBottomNav.getEventBus();
                        if (eventBus != null) {
                            eventBus.post(notifyEvent);
                        }
                    }
                }
            } catch (Throwable e) {
                // A failure is printed and ignored in release builds but rethrown as a
                // RuntimeException in debug builds.
                e.printStackTrace();
                if (DebugConfig.isDebug()) {
                    throw new RuntimeException();
                }
            }
        }
    }

    @Override
    public void onRefresh2() {
        SkinManager.Holder.INSTANCE.addListener2(this);
        if (view != null && model != null) {
            // Selection channels get the full nav and others the plain one.
            if (model.isSelection()) {
                view.showFullNav();
            } else {
                view.hideFullNav();
            }
        }
    }


    @Override
    public void onSkinChanged() {
        refreshNavStyle(true);
    }

    @Override
    public void onSkinUnchanged() {
        refreshNavStyle(true);
    }

    @Override
    public void onNavBarChanged() {
        notifyFullModeEntered();
    }

    /**
     * Example: a channel that is neither selection nor forced, with style.navBgColor set, fails
     * isDefaultNavStyle (always false in ChannelStyleSourceImpl) and then passes hasNavBackground,
     * so it gets the image nav.
     */
    public void refreshNavStyle(boolean animate) {
        if (model != null) {
            // Selection wins over every other flag.
            if (model.isSelection()) {
                applyImageNav(animate);
                return;
            }
            // When forced, the channel background takes precedence over the default style;
            // otherwise the default style is checked first.
            if (model.isForced()) {
                if (model.hasNavBackground()) {
                    applyImageNav(animate);
                } else {
                    if (model.isDefaultNavStyle()) {
                        applyTextNav(animate);
                    } else {
                        applyColorNav(animate);
                    }
                }
            } else {
                if (model.isDefaultNavStyle()) {
                    applyTextNav(animate);
                } else {
                    if (model.hasNavBackground()) {
                        applyImageNav(animate);
                    } else {
                        applyColorNav(animate);
                    }
                }
            }
        }
    }

    public final void notifyFullModeEntered() {
        if (view != null && view.isBottomNavVisible() && model != null && model.isSelectionOrBlackSkin()) {
            // The event is posted only while the view's activity is valid.
            Activity activity = view.getActivity();
            if (DeviceUtils.isActivityValid(activity)) {
                Event notifyEvent = new Event();
                notifyEvent.type = "kubus://home_bottom_nav/vip/full_mode_changed";
                notifyEvent.data = true;
                BottomNavManager.getInstance().bottomNav.getEventBus().post(notifyEvent);
            }
        }
    }


    /**
     * Takes background colour and image from the channel style JSON with no skin name, then
     * applies the whole style map, icon colours and the channel's status bar style.
     */
    public final void applyImageNav(boolean animate) {
        if (model != null && view != null) {
            view.applyNavBackground(animate,
                    model.getNavBgColor(),
                    null,
                    model.getNavBgImage());
            view.applyStyleMap(animate,
                    model.getStyleMap());
            view.applyIconColors(animate,
                    model.getNavIconColor(),
                    model.getHotWordTextColor(),
                    model.getNavBgSubColor());
            view.applyStatusBarStyle(model.getStatusBarStyle());
        }
    }

    /**
     * Uses skin config colours and the skin's nav background path with no image; the selected text
     * colour doubles as the indicator colour.
     */
    public final void applyTextNav(boolean animate) {
        if (model != null && view != null) {
            view.applyNavBackground(animate,
                    model.getDefaultNavBgColor(),
                    model.getSkinName(),
                    null);

            view.applyNavTextColors(animate,
                    model.getNavTextUnselectedColor(),
                    model.getNavTextSelectedColor(),
                    model.getNavTextSelectedColor());
            view.applyIconColors(animate,
                    model.getDefaultIconFilterColor(),
                    model.getDefaultHotWordTextColor(),
                    model.getSearchFrameColor());
            view.applyStatusBarStyle(model.getStatusBarTextColorDefault());
        }
    }

    public final void applyColorNav(boolean animate) {
        if (model != null && view != null) {
            // In the black theme the background comes from the theme colour map; if the map or its
            // ykn_primaryBackground entry is missing, no background is applied.
            if (ThemeManager4.INSTANCE.isBlackStyle()) {
                HashMap<String, Integer> colorMap = ThemeManager2.getInstance().colors;
                if (colorMap != null) {
                    Integer bgcolor = colorMap.get("ykn_primaryBackground");
                    if (bgcolor != null) {
                        view.applyNavBackground(animate,
                                bgcolor,
                                null,
                                null);
                    }
                }
            } else {
                view.applyNavBackground(animate,
                        model.getPrimaryBackgroundColor(),
                        null,
                        null);
            }
            // No channel style map is applied in this look.
            view.applyStyleMap(animate, null);
            view.applyIconColors(animate, model.getTitleBarIconColor(), model.getTitleIconAltColor(), model.getOverlayColor());
            String modeStr = "white";

            // Example: a non-selection channel in the normal theme gets black status bar text;
            // selection channels and the black theme keep white.
            if (!model.isSelection() && !ThemeManager4.INSTANCE.isBlackStyle()) {
                modeStr = "black";
            }
            view.applyStatusBarStyle(modeStr);
        }
    }
}
