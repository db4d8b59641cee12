/*
 * Discover page toolbar with a search box whose hint words scroll through a list, a title image
 * and a hidden logo. createContentView picks one of two layouts by theme, styles the search box
 * and wires two callbacks: text changes in the scroller go to the listener from
 * setOnTextChangeListener, and a tap on the box opens search with the hint shown at that moment,
 * then notifies the listener from setOnSearchClickListener. setQueryList and setQueryWord fill the
 * scroller, and updateToolbarHeight sizes the bar and offsets the content in immersive mode.
 */
package com.youku.discover.presentation.sub.newdiscover.zalnorix.view.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.discover.query.toolbar.contract.DiscoverToolBarView;
import app.common.helpers.MiscUtils;
import app.log3.DimenUtils;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.media.util.FileHelper;
import app.log3.ViewUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.vip.center.ImageLoader;
import app.log3.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.resource.widget.YKAutoScrollTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DiscoverToolBar extends NodeToolbar implements DiscoverToolBarView, HeaderStateListener {

    public View.OnClickListener searchClickListener;

    public YKAutoScrollTextView.OnTextChangeListener textChangeListener;

    public YKAutoScrollTextView queryView;

    public TUrlImageView titleIcon;

    public TUrlImageView logoIcon;

    public DiscoverToolBar(Context context) {
        super(context);
    }

    @Override
    public View createContentView(FrameLayout parent) {
        View rootView;
        if (LoginHelper.isHonorTheme()) {
            rootView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.yk_new_discover_toolbar_honor, this, false);
        } else {
            rootView = LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.yk_new_discover_toolbar, this, false);
        }
        queryView = (YKAutoScrollTextView) rootView.findViewById(R.id.yk_new_discover_query_search);
        // With accessibility enabled the query view takes focus, so screen readers start at the
        // search box.
        if (DeviceUtils.isAccessibilityEnabled()) {
            queryView.requestFocus();
        }
        logoIcon = rootView.findViewById(R.id.yk_new_discover_logo);
        // The logo starts hidden; setLogo only loads an image into it and does not make it visible
        // again.
        logoIcon.setVisibility(View.GONE);
        titleIcon = rootView.findViewById(R.id.yk_new_discover_title);
        titleIcon.setImageUrl(FileHelper.toResourceUrl(R.drawable.yk_search_title_icon));
        titleIcon.setAdjustViewBounds(true);
        final View searchViewContainer = rootView.findViewById(R.id.yk_new_discover_query_search_container);
        if (LoginHelper.isHonorTheme()) {
            // The themed variant fills the box with the theme's secondary fill color; the eight
            // radii are the x and y radii of the four corners, all 18dp.
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().setColor(ThemeManager2.getColor("ykn_secondaryFillColor"));
            float radius = DimenUtils.dp2px(18);
            drawable.setShape(new RoundRectShape(new float[] {radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
            searchViewContainer.setBackground(drawable);
        } else {
            // Otherwise a three-color left-to-right gradient is used at alpha 51 of 255, about 20
            // percent opacity.
            int[] colors = new int[] {Color.parseColor("#72d6f5"), Color.parseColor("#c8c1dd"), Color.parseColor("#ff94b3")};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setCornerRadius(DimenUtils.dp2px(18));
            drawable.setAlpha(51);
            searchViewContainer.setBackground(drawable);
        }
        // The inner listener is registered once and forwards to whichever outer listener is set at
        // that time, so setOnTextChangeListener works before or after createContentView.
        queryView.setOnTextChangeListener(new YKAutoScrollTextView.OnTextChangeListener() {
            @Override
            public void onTextChange(int position) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(position);
                }
            }
        });
        searchViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps close together are dropped so one gesture does not open search twice.
                if (ViewUtils.isFastClick()) {
                    return;
                }
                // Only a TextView currently shown in the scroller triggers navigation; its text
                // becomes the hint, so "abc" gives the postfix "&hint=abc", and a null text leaves
                // the postfix empty.
                if (queryView != null) {
                    View current = queryView.getCurrentView();
                    if (current instanceof TextView) {
                        TextView textView = (TextView) current;
                        String queryHistory = null;
                        if (textView.getText() != null) {
                            queryHistory = textView.getText().toString();
                        }
                        String postfix = queryHistory != null ? MiscUtils.concat("&hint=", queryHistory) : "";
                        Context context = v.getContext();
                        new Nav(context).k("youku://soku/search?source=findMovie" + postfix);
                        // The scroll position is stored as the view's tag before the callback, so
                        // the listener can tell which hint word was tapped.
                        current.setTag(queryView.getPosition());
                        if (searchClickListener != null) {
                            searchClickListener.onClick(current);
                        }

                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void bindData() {

    }

    @Override
    public void updateToolbarHeight() {
        // The bar height comes from a dimension resource; the bar must already have layout params,
        // since they are read and changed in place.
        boolean isImmersiveEnable = ViewUtils.isImmersive();
        int topMarginValue = DisplayUtil.getStatusBarHeight(getContext());
        toolbarHeight = app.core.resource.util.DimenUtils.getDimensionPixelSize(getContext(), R.dimen.yk_new_discover_toolbar_height);
        ViewGroup.LayoutParams toolbarParams = getLayoutParams();
        toolbarParams.height = toolbarHeight;
        setLayoutParams(toolbarParams);

        // Without a content view only the bar's own height is updated.
        if (contentView == null) {
            return;
        }
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        int topSpace = 0;
        // In immersive mode the content is pushed down by the status bar height; in both cases it
        // is anchored to the bottom of the bar.
        if (isImmersiveEnable) {
            topSpace = topMarginValue;
        }
        contentParams.topMargin = topSpace;
        contentParams.gravity = Gravity.BOTTOM;
        contentView.setLayoutParams(contentParams);
    }


    @Override
    public void onContentCreated(View contentView) {

    }


    public void setLogo(String url) {
        if (logoIcon != null) {
            ImageLoader.loadImage(logoIcon, url, false);
        }
    }

    public void setOnSearchClickListener(View.OnClickListener listener) {
        this.searchClickListener = listener;
    }

    public void setOnTextChangeListener(YKAutoScrollTextView.OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }


    /**
     * The text color follows the theme: the theme's secondary info color, or a fixed gray
     * otherwise. Unlike setQueryWord, this starts scrolling after replacing the list.
     */
    public void setQueryList(List<String> queryWords) {
        if (queryView != null) {
            int colorSecondaryInfo;
            if (LoginHelper.isHonorTheme()) {
                colorSecondaryInfo = ThemeManager2.getColor("ykn_secondaryInfo");
            } else {
                colorSecondaryInfo = Color.parseColor("#777777");
            }
            queryView.setTextList(toSpannables(queryWords), colorSecondaryInfo);
            queryView.startScroll();
        }

    }

    /**
     * Shows a single word with the same colors as setQueryList but does not call startScroll.
     */
    public void setQueryWord(String query) {
        if (queryView != null) {
            int colorSecondaryInfo;
            if (LoginHelper.isHonorTheme()) {
                colorSecondaryInfo = ThemeManager2.getColor("ykn_secondaryInfo");
            } else {
                colorSecondaryInfo = Color.parseColor("#777777");
            }
            queryView.setTextList(toSpannables(Collections.singletonList(query)), colorSecondaryInfo);
        }
    }

    public void setTitleIcon(String titleIconUrl) {
        if (titleIcon != null) {
            ImageLoader.loadImage(titleIcon, titleIconUrl, false);
        }
    }

    /**
     * Wraps each word in a SpannableString without adding spans, keeping order; an empty list
     * gives an empty list.
     */
    public final List<SpannableString> toSpannables(List<String> words) {
        ArrayList<SpannableString> spans = new ArrayList<>();
        for (String s : words) {
            SpannableString spannableString = new SpannableString(s);
            spans.add(spannableString);
        }
        return spans;

    }

    /**
     * Header state callbacks are accepted but have no effect on this toolbar.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onStateChanged(State state) {

    }

    @Override
    public void onTotalProgress(int totalProgress) {

    }
}
