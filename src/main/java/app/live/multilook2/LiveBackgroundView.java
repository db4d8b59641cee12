/*
 * Shows a top and a bottom background image for a live room, picked from the theme in the room's
 * full info data. When a LiveFullInfoData value arrives through onDataChanged, it is stored and
 * passed to applyTopBackground and applyBottomBackground. Each of those chooses a theme URL, a
 * fixed fallback URL or no image, and hands that to loadTopImage or loadBottomImage. The loaders
 * attach listeners that resize the view to displayWidth once an image loads, keeping the
 * drawable's aspect ratio; the top one is also shifted upward through adjustTopMargin. The
 * enabled, showPlaceholder and displayWidth fields are state that every call reads.
 */
package app.live.multilook2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.log3.ViewUtils;
import app.live.room.core.device.DeviceUtils;
import app.player.plugin.impl.BaseWidget;
import app.media.live.widget.plugin.ChannelDataListener;
import app.live.util.DimensionUtils;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;

import java.util.List;

public class LiveBackgroundView extends BaseWidget implements ChannelDataListener {

    /**
     * Either image view may be null. Every method checks before touching it, and a null view makes
     * the matching load do nothing.
     */
    public TUrlImageView topImage;
    public TUrlImageView bottomImage;
    /**
     * Target width in pixels for both images. While it is 0 or negative, the success listeners
     * skip resizing and the margin adjustment entirely.
     */
    public int displayWidth = 0;
    /**
     * Used only for its Context in adjustTopMargin. When it is null, the status bar and
     * full-screen corrections are skipped.
     */
    public RelativeLayout container;
    public LiveFullInfoData liveInfo;

    /**
     * When true, the drawable currently shown becomes the placeholder foreground for a new load,
     * and a failed load clears both.
     */
    public boolean showPlaceholder = false;
    /**
     * When false, both apply methods return at once and leave the images as they are.
     */
    public boolean enabled = true;

    /**
     * 加载上背景图
     */
    public final void applyTopBackground(LiveFullInfoData liveInfo) {

        if (!enabled)
            return;

        // bizType stays 0 when the info or its bizType is missing, so only an explicit 5 takes the
        // clearing branch below.
        int bizType = 0;
        if (liveInfo != null && liveInfo.bizType != null) {
            bizType = liveInfo.bizType.intValue();
        }

        String defaultUrl = "https://image.example/image/2DF2F8CD1D854F0C936DCC775E48C351";
        // A non-empty theme phoneBackgroundUrl is used only when topImage exists; otherwise
        // control falls through to the bizType and color checks.
        if (liveInfo != null) {
            if (liveInfo.theme != null && !TextUtils.isEmpty(liveInfo.theme.phoneBackgroundUrl)) {
                if (topImage != null) {
                    String url = liveInfo.theme.phoneBackgroundUrl;
                    url = TextUtils.isEmpty(url) ? defaultUrl : url;
                    // The cast requires this widget to be an AnimatedBackgroundView. The animation
                    // URL is read from the liveInfo field, not from the argument.
                    boolean hasOriginanimation = ((AnimatedBackgroundView) this).isAnimationEnabled()
                            && this.liveInfo != null && this.liveInfo.theme != null && !TextUtils.isEmpty(this.liveInfo.theme.phoneAnimationBackgroundUrl);
                    // 有动画背景时，由远程配置决定是否使用原背景图
                    if (hasOriginanimation) {
                        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
                        // Without the remote config service the fallback URL is used. With the
                        // service, a missing key defaults to true and keeps the theme URL.
                        boolean enableShowOriginBackground = remoteConfig != null
                                ? remoteConfig.getBoolean("live_background_config", "enable_show_origin_background", true)
                                : false;
                        url = enableShowOriginBackground ? url : defaultUrl;
                    }
                    loadTopImage(url);
                    return;
                }
            }
        }

        // Fallback order: bizType 5 clears the image, a non-empty color list clears it through
        // loadTopImage(null), and anything else loads the fixed default URL.
        if (bizType == 5) {
            if (topImage != null) {
                topImage.setImageUrl(null);
                topImage.setImageDrawable(null);
            }
        } else if (hasBackgroundColors(liveInfo)) {
            loadTopImage(null);
        } else {
            loadTopImage(defaultUrl);
        }
    }

    /**
     * Loads url into topImage, or clears the view when url is null. Nothing happens when topImage
     * is null.
     */
    @SuppressWarnings("NewApi")
    public final void loadTopImage(String url) {

        if (url != null && topImage != null) {
            final TUrlImageView image = topImage;
            topImage.succListener(new b_2() {
                @Override
                public boolean onHappen(e_2 event) {
                    g_2 se = (g_2) event;
                    Drawable d = se.c;
                    if (d != null) {
                        int w = d.getIntrinsicWidth();
                        int h = d.getIntrinsicHeight();
                        if (image != null && w > 0 && h > 0) {
                            try {
                                int ow = displayWidth;
                                if (ow > 0) {
                                    // The height keeps the drawable's aspect ratio at
                                    // displayWidth. For example, 1080 wide with a 750 by 1334
                                    // drawable gives 1080 * 1334 / 750 = 1920 after integer
                                    // division.
                                    int oh = ow * h / w;
                                    ViewGroup.LayoutParams lp = image.getLayoutParams();
                                    if (lp != null) {
                                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the width
                                        // fills the parent and only the height is set explicitly.
                                        lp.width = -1;
                                        lp.height = oh;
                                        if (lp instanceof RelativeLayout.LayoutParams) {
                                            // Only a view inside a RelativeLayout gets the upward
                                            // shift from adjustTopMargin.
                                            adjustTopMargin((RelativeLayout.LayoutParams) lp);
                                        }
                                        image.setLayoutParams(lp);
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return false;
                }
            });
            if (showPlaceholder) {
                topImage.failListener(new b_2() {
                    @Override
                    public boolean onHappen(e_2 event) {
                        a_2 se = (a_2) event;
                        if (image != null) {
                            image.setPlaceHoldForeground(null);
                            image.setImageDrawable(null);
                        }
                        return false;
                    }
                });
                // The drawable shown before this call becomes the placeholder foreground for this
                // load; the fail listener above clears it again.
                topImage.setPlaceHoldForeground(topImage.getDrawable());
            }
            topImage.setImageUrl(url);
        }

        // Clearing path: it drops the URL and the drawable, and also the placeholder when
        // placeholders are on.
        if (url == null && topImage != null) {
            if (showPlaceholder)
                topImage.setPlaceHoldForeground(null);
            topImage.setImageUrl(null);
            topImage.setImageDrawable(null);
        }
    }

    /**
     * Sets a negative top margin of displayWidth * 80 / 750; for example, 1080 gives -86400 / 750
     * = -115, truncated toward zero. The margin is then corrected: immersive but not full screen
     * adds the status bar height, and non-immersive full screen moves 10 pixels further up.
     */
    public void adjustTopMargin(RelativeLayout.LayoutParams layoutParams) {
        layoutParams.topMargin = -this.displayWidth * 80 / 750;
        // Without a container there is no Context, so only the base offset applies.
        if (this.container == null) {
            return;
        }

        if (ViewUtils.isImmersive()) {
            if (!DeviceUtils.isFullScreen(container.getContext())) {
                layoutParams.topMargin += DimensionUtils.getStatusBarHeight(container.getContext());
            }
        } else {
            if (DeviceUtils.isFullScreen(container.getContext())) {
                if (container != null) {
                    layoutParams.topMargin -= 10;
                }
            }
        }
    }

    /**
     * True only for a theme whose phoneBackgroundColors list is non-null and non-empty. The apply
     * methods then clear the image instead of loading a default URL.
     */
    public final boolean hasBackgroundColors(LiveFullInfoData liveInfo) {
        if (liveInfo == null || liveInfo.theme == null)
            return false;
        List<String> colors = liveInfo.theme.phoneBackgroundColors;
        return colors != null && colors != null && !colors.isEmpty();
    }


    /**
     * 加载下背景图
     */
    public final void applyBottomBackground(LiveFullInfoData liveInfo) {

        if (!enabled)
            return;

        // As on the top, bizType defaults to 0 when absent, so only an explicit 5 clears the
        // bottom image.
        int bizType = 0;
        if (liveInfo != null && liveInfo.bizType != null) {
            bizType = liveInfo.bizType.intValue();
        }

        String defaultUrl = "https://image.example/image/56A6C22B5EDF463D8DABF3DF4E66618A";
        // Unlike the top image, the theme's bottom URL is used as is, with no animation or remote
        // config check.
        if (liveInfo != null) {
            if (liveInfo.theme != null && !TextUtils.isEmpty(liveInfo.theme.phoneBottomBackgroundUrl)) {
                if (bottomImage != null) {
                    loadBottomImage(liveInfo.theme.phoneBottomBackgroundUrl);
                    return;
                }
            }
        }
        // Same fallback order as the top image, with its own default URL.
        if (bizType == 5) {
            if (bottomImage != null) {
                bottomImage.setImageUrl(null);
                bottomImage.setImageDrawable(null);
            }
        } else if (hasBackgroundColors(liveInfo)) {
            loadBottomImage(null);
        } else {
            loadBottomImage(defaultUrl);
        }

    }


    /**
     * Same loading, clearing and placeholder handling as loadTopImage, but the resized bottom view
     * keeps its margins untouched.
     */
    @SuppressWarnings("NewApi")
    public final void loadBottomImage(String url) {

        if (url != null && bottomImage != null) {
            final TUrlImageView image = bottomImage;
            bottomImage.succListener(new b_2() {
                @Override
                public boolean onHappen(e_2 event) {
                    g_2 se = (g_2) event;
                    Drawable d = se.c;
                    if (d != null) {
                        int w = d.getIntrinsicWidth();
                        int h = d.getIntrinsicHeight();
                        if (image != null && w > 0 && h > 0) {
                            try {
                                int ow = displayWidth;
                                if (ow > 0) {
                                    // Aspect-ratio height as for the top image. w and h are
                                    // checked positive above, so the division is never by zero.
                                    int oh = ow * h / w;
                                    ViewGroup.LayoutParams lp = image.getLayoutParams();
                                    if (lp != null) {
                                        lp.width = -1;
                                        lp.height = oh;
                                        image.setLayoutParams(lp);
                                    }
                                }
                            } catch (Throwable e) {
                                // Resize failures are printed and swallowed, as for the top image.
                                e.printStackTrace();
                            }
                        }
                    }
                    return false;
                }

            });
            if (showPlaceholder) {
                bottomImage.failListener(new b_2() {
                    @Override
                    public boolean onHappen(e_2 event) {
                        a_2 se = (a_2) event;
                        if (image != null) {
                            image.setPlaceHoldForeground(null);
                            image.setImageDrawable(null);
                        }
                        return false;
                    }

                });
                bottomImage.setPlaceHoldForeground(bottomImage.getDrawable());
            }
            bottomImage.setImageUrl(url);
        }

        if (url == null && bottomImage != null) {
            if (showPlaceholder)
                bottomImage.setPlaceHoldForeground(null);
            bottomImage.setImageUrl(null);
            bottomImage.setImageDrawable(null);
        }
    }

    /** The room's full info carries the theme both backgrounds come from. */
    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        // The key is ignored: any LiveFullInfoData value refreshes both images, and other values
        // are dropped without changing state.
        if (newValue instanceof LiveFullInfoData) {
            // Stored before applying because applyTopBackground reads this field for its animation
            // check.
            liveInfo = (LiveFullInfoData) newValue;
            applyTopBackground(liveInfo);
            applyBottomBackground(liveInfo);
        }
    }
}
