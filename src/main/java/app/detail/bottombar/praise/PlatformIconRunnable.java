/*
 * Picks an icon for the share button and pulses it into view. run first resolves a drawable id. It
 * prefers the configured default share platform when BottomBarIconLoader supports it, and
 * otherwise takes the first supported entry of the offered platform list after sorting. If an id
 * was found and clickBlocked is clear, it posts work to the view that starts a scale animation,
 * swaps in the icon, sets clickBlocked and schedules resetRunnable.
 */
package app.detail.bottombar.praise;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.animation.interpolator.SineInOutInterpolator;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;
import app.share.openplatform.ShareClickListener;

import detail.util.DetailUtil;

import com.youku.newdetail.cms.card.bottombar.commonviews.BottomBarCommonVerticalShortView;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;
import java.util.Collections;

public class PlatformIconRunnable implements Runnable {
    public final BottomBarCommonVerticalShortView view;

    public PlatformIconRunnable(BottomBarCommonVerticalShortView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Zero means no icon was found. It stays zero when the context is null or any step throws,
        // and run then ends at the check below.
        int resId = 0;
        Context context = view.getContext();
        String tag = BottomBarIconLoader.TAG;
        if (null != context) {
            try {
                ShareInfo.SHARE_OPENPLATFORM_ID platformId = ((ShareClickListener) null).getShareConfig().getDefaultPlatformId();
                if (BottomBarIconLoader.supportedPlatforms.contains(platformId)) {
                    resId = BottomBarIconLoader.getPlatformIconResId(platformId);
                } else {
                    // Fallback path: considers every platform offered for video content shared
                    // from the detail page.
                    final ArrayList<OpenPlatformInfo> infoList = new ShareClickGuard().getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO, ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_DETAILPAGE);
                    if (!DetailUtil.isCollectionEmpty(infoList)) {
                        final ArrayList<OpenPlatformInfo> filterInfoList = new ArrayList<OpenPlatformInfo>();
                        for (OpenPlatformInfo info : infoList) {
                            // Unsupported platforms are dropped, and kept entries get their label
                            // and icon overwritten with the loader's own values.
                            if (BottomBarIconLoader.supportedPlatforms.contains(info.platform.openPlatformId)) {
                                info.label = BottomBarIconLoader.getPlatformName(info.platform.openPlatformId);
                                info.icon = BottomBarIconLoader.getPlatformIconResId(info.platform.openPlatformId);
                                filterInfoList.add(info);
                            }
                        }
                        if (!DetailUtil.isCollectionEmpty(filterInfoList)) {
                            // After sorting with ItemIdComparator, the first entry supplies the
                            // icon.
                            Collections.sort(filterInfoList, new ItemIdComparator());
                            resId = filterInfoList.get(0).icon;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (0 == resId) {
            return;
        }
        if (!view.clickBlocked) {
            final int imageResId = resId;
            // The animation work is posted so it runs on the view's message queue.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // Without resetRunnable nothing would clear clickBlocked, so the animation
                    // starts only when it exists.
                    if (view.iconView != null && view.resetRunnable != null) {
                        view.iconView.clearAnimation();
                        ImageView imageView = view.iconView;
                        if (null == view.scaleAnimation) {
                            // Built once and reused. It grows to 120% around a pivot 40% across
                            // and 60% down the icon (type 1 means relative to self), then reverses
                            // forever, taking 1200 ms each way.
                            view.scaleAnimation = new android.view.animation.ScaleAnimation(1f, 1.2f, 1f, 1.2f, 1, 0.4f, 1, 0.6f);
                            view.scaleAnimation.setRepeatCount(Animation.INFINITE);
                            view.scaleAnimation.setRepeatMode(Animation.REVERSE);
                            view.scaleAnimation.setInterpolator(new SineInOutInterpolator());
                            view.scaleAnimation.setDuration(1200);
                        }
                        view.scaleAnimation.setAnimationListener(new ImageResourceAnimListener(view, imageView, imageResId));
                        imageView.startAnimation(view.scaleAnimation);
                        // Blocks further runs until resetRunnable fires 5000 ms later.
                        view.clickBlocked = true;
                        view.postDelayed(view.resetRunnable, 5000);
                    }
                }
            });
        }
    }
}
