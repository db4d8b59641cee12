/*
 * Runs a discover fragment built from the yk_child_main layout. setupContent sizes a fixed
 * background and the navigation and bottom bar backgrounds, and pads the main container, before
 * handing over to the superclass. bindWrapperModel then fills the title logo and wires the exit
 * button from the function zone data. Several superclass hooks get empty bodies or fixed results.
 * onAttach and onDetach add and remove a full-screen container in the activity, and the login
 * receiver created in onCreate is used in onPageSelected and onResume and released in onDestroy.
 */
package com.youku.discover.presentation.sub.newdiscover.child;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.discover.child.FunctionItemClickListener;
import app.discover.host.DiscoverLoginReceiver;
import app.discover.host.DiscoverTabLoginHost;
import app.discover.model.DiscoverWrapper;
import app.home.theme.HomeTheme;
import app.home.util.HomeUtils;
import app.image.ImageLoader;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;
import com.youku.kubus.Event;
import com.youku.usercenter.passport.api.Passport;

public class YKDiscoverChildFragment extends YKDiscoverMainFragment {
    public TUrlImageView pageTitleImage;
    public TUrlImageView exitButton;
    public TUrlImageView backgroundImage;
    public TUrlImageView leftNavigationBg;
    public View bottomNavBg;
    /**
     * Created in onCreate; until then the page-selection and resume handlers skip their login
     * work.
     */
    public DiscoverLoginReceiver eyeModeHelper;

    @Override
    public void onDiscoverTotalResponse(Event event) {
    }

    /**
     * Every touch is reported as outside the tab area.
     */
    @Override
    public boolean isTouchInTabArea(MotionEvent event) {
        return false;
    }

    @Override
    public HomeTheme.Style2 applyDiscoverTheme() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yk_child_main;
    }


    @Override
    public void updateHeaderHeight() {
    }


    @Override
    public void initBottomTabHelper() {
    }

    /**
     * response must not be null, because its functionZone is read right after the superclass call.
     * The title logo is shown only when both the logo URL and the title view exist. A missing logo
     * hides the view, and a missing function zone leaves it unchanged.
     */
    @Override
    public void bindWrapperModel(DiscoverWrapper response) {
        super.bindWrapperModel(response);
        YKDiscoverFunctionZoneModel child = response.functionZone;
        if (child != null) {
            if (child.childModeLogo == null || pageTitleImage == null) {
                if (pageTitleImage!=null) {
                    pageTitleImage.setVisibility(View.GONE);
                }
            } else {
                pageTitleImage.setImageUrl(child.childModeLogo);
            }
        }
        if (exitButton != null) {
            // the exit button opens the "quit" entry of the function zone
            YKDiscoverFunctionItemModel jumpItem = null;
            if (response.functionZone != null && response.functionZone.items!=null) {
                for (YKDiscoverFunctionItemModel item : response.functionZone.items) {
                    if (item!=null && "quit".equals(item.code)) {
                        jumpItem = item;
                        break;
                    }
                }
            }
            // Without a "quit" item no listener is set here, so any listener the button already
            // has stays in place.
            if (jumpItem != null) {
                exitButton.setOnClickListener(new FunctionItemClickListener(this,jumpItem));
            }
        }
    }

    /**
     * Views are found and sized before super.setupContent runs. The lookups of the left navigation
     * background, title, exit button, bottom bar and main container are used without null checks,
     * so yk_child_main must contain all of them.
     */
    @Override
    public boolean setupContent(View view) {
        backgroundImage = view.findViewById(R.id.content_url_bg);
        // The strategy config is attached before the URL is set so this load uses it.
        ImageStrategyConfig.b_2 builder = ImageStrategyConfig.a("default");
        builder .a = true;
        ImageStrategyConfig config = builder.a();
        backgroundImage.setStrategyConfig(config);
        backgroundImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01K6wm2d1ToWsKHW1tE_!!6000000002429-2-tps-3072-2085.png");
        // Without an activity and application, the background keeps the layout params from the
        // XML.
        if (getActivity() != null && getActivity().getApplication() != null) {
            int shortWidth = getActivity().getApplication().getResources().getDisplayMetrics().widthPixels;
            int shortHeight = getActivity().getApplication().getResources().getDisplayMetrics().heightPixels;
            // keep the 1024:695 background covering the screen along its longer side
            float shortRate = 1024 / 695F;
            float realShortRate = Math.max(shortWidth, shortHeight) / (float)Math.min(shortWidth, shortHeight);
            // The ratio is the longer side over the shorter, so orientation does not matter. On a
            // 2400x1080 display it is about 2.22, above 1024/695 ≈ 1.47. The width then fills the
            // parent and the height follows it; with a 2400-wide parent that is 2400 × 695 / 1024
            // ≈ 1629 pixels.
            if (realShortRate > shortRate) {
                ConstraintLayout.LayoutParams backgroundImageParam = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
                backgroundImageParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                backgroundImageParam.height = 0;
                backgroundImageParam.dimensionRatio = "1024:695";
                backgroundImage.setLayoutParams(backgroundImageParam);
            } else {
                ConstraintLayout.LayoutParams backgroundImageParam = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
                backgroundImageParam.width = 0;
                backgroundImageParam.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                backgroundImageParam.dimensionRatio = "695:1024";
                backgroundImage.setLayoutParams(backgroundImageParam);
            }
        }
        leftNavigationBg = view.findViewById(R.id.yk_child_left_navigation_bg);
        if (leftNavigationBg != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) leftNavigationBg.getLayoutParams();
            // The margin is the status bar height plus half of 35dp, halved in integers. A 72px
            // status bar and 35dp at density 3 (105px) give 72 + 52 = 124px. The margin is applied
            // only when positive.
            int offset = ViewUtils.getStatusBarHeight(getActivity()) + ViewUtils.dpToPx(getActivity(), 35) / 2;
            if (offset>0) {
                layoutParams.topMargin = offset;
                leftNavigationBg.setLayoutParams(layoutParams);
            }
        }
        leftNavigationBg.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01psMXzz1qsPOJHAxhJ_!!6000000005551-2-tps-462-1308.png");
        pageTitleImage = view.findViewById(R.id.yk_child_page_title);
        pageTitleImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        exitButton = view.findViewById(R.id.yk_child_mode_exit);
        exitButton.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01QBFF7120ivLfIRgDl_!!6000000006884-2-tps-156-168.png");
        bottomNavBg = view.findViewById(R.id.yk_child_bottom_nav_bg);
        ViewGroup.LayoutParams tabBarVGLayoutParams = bottomNavBg.getLayoutParams();
        // The bottom bar background is fixed at 62dp high, whatever height was inflated.
        tabBarVGLayoutParams.height = ViewUtils.dpToPx(getContext(), 62);
        bottomNavBg.setLayoutParams(tabBarVGLayoutParams);
        View main = view.findViewById(R.id.cl_main_content_container);
        int sreenMinDimen = Math.min(ViewUtils.getScreenWidth(getContext()), ViewUtils.getScreenHeight(getContext()));
        int sreenMaxDimen = Math.max(ViewUtils.getScreenWidth(getContext()), ViewUtils.getScreenHeight(getContext()));
        // The left padding is half of the amount by which the longer side exceeds shorter × 1024 /
        // 697, computed in integers. For 2400x1080: 1080 × 1024 / 697 = 1586 and 2400 − 1586 =
        // 814, giving a padding of 407. For 1024x768 the result is negative, so no padding is set.
        int sreenPadding = sreenMaxDimen - (sreenMinDimen * 1024 / 697);
        if (sreenPadding > 0) {
            main.setPadding(sreenPadding / 2, 0, 0, 0);
        }
        // contentView is checked only after the superclass setup; when it exists, its paging is
        // turned off.
        boolean retValue = super.setupContent(view);
        if (this.contentView != null) {
            this.contentView.setPagingEnabled(false);
        }
        return retValue;
    }

    @Override
    public void showLoadingState(boolean fromCache, boolean clearTab) {
        super.showLoadingState(fromCache,clearTab);
        // When tabs are cleared, the background and exit button get the same fixed images that
        // setupContent sets. With clearTab false, both are left alone.
        if (clearTab) {
            if (backgroundImage != null) {
                backgroundImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01K6wm2d1ToWsKHW1tE_!!6000000002429-2-tps-3072-2085.png");
            }

            if (exitButton != null) {
                exitButton.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01QBFF7120ivLfIRgDl_!!6000000006884-2-tps-156-168.png");
            }
        }
    }

    /**
     * Adds one full-size, tagged FrameLayout with the yk_eye_mode_container id to the activity's
     * svf_activity_container. Looking the id up first stops a later attach from adding a
     * duplicate. Nothing is added when the container is missing or is not a FrameLayout.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            View eyeModeContainer = getActivity().findViewById(R.id.yk_eye_mode_container);
            if (eyeModeContainer == null) {
                View activityContainer = getActivity().findViewById(R.id.svf_activity_container);
                if (activityContainer instanceof FrameLayout) {
                    FrameLayout talvaDexModeContainer = new FrameLayout(getContext());
                    talvaDexModeContainer.setTag("eye_protect_mode_container");
                    talvaDexModeContainer.setId(R.id.yk_eye_mode_container);
                    ((FrameLayout) activityContainer).addView(talvaDexModeContainer,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * Removes the container that onAttach added, found by its id; nothing happens when either view
     * is missing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() != null) {
            View eyeModeContainer = getActivity().findViewById(R.id.yk_eye_mode_container);
            if (eyeModeContainer != null) {
                View activityContainer = getActivity().findViewById(R.id.svf_activity_container);
                if (activityContainer instanceof ViewGroup) {
                    ((ViewGroup) activityContainer).removeView(eyeModeContainer);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.eyeModeHelper = new DiscoverLoginReceiver(this);
    }

    /**
     * After the superclass handles the selection, a tab that needs login while the user is logged
     * out leads to a Passport.T call with the application.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (this.eyeModeHelper != null) {
            DiscoverTabLoginHost tabDTO = getCurrentSelectTab();
            if (tabDTO != null && tabDTO.needLogin() && !LoginHelper.isLoggedIn()) {
                Passport.T(HomeUtils.application);
            }
        }
    }

    @Override
    public void onResume() {
        // Login state is refreshed on each resume, except on devices reported as low-end.
        super.onResume();
        if (this.eyeModeHelper != null && !DeviceUtils.isLowEndDevice()) {
            this.eyeModeHelper.refreshLoginState();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // Releases the receivers held by the helper created in onCreate.
        super.onDestroy();
        if (this.eyeModeHelper != null) {
            this.eyeModeHelper.unregisterReceivers();
        }
    }

}
