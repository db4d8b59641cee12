package app.smallvideo.seriescard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;

import java.util.ArrayList;
import java.util.List;

import app.core.template.event.gesture.GaiaXEvent;
import smallvideo.feed.card.callback.ItemActionListener;

/**
 * View of the small-video ad card: the native ad (logo, source, title, description, download
 * info and action button), the overlay and highlight the scroll stages fade in, and the containers
 * the small and full GaiaX ad templates are drawn into. Views with an id in R are found by id, the
 * others by their tag in the card layout; a missing view stays null.
 */
public class AdCardViewImpl extends BaseCardView<ItemActionListener> {

    /** adStyle of an ad that only links to a page. */
    public static final int STYLE_LINK = 1;
    /** adStyle of an ad that downloads an app. */
    public static final int STYLE_DOWNLOAD = 2;

    public View nativeView;
    public View smallAdView;
    public View authorityView;
    public View privacyView;
    public View downloadInfoView;
    public TextView appNameView;
    public TextView appInfoView;
    public ImageView logoView;
    public TextView sourceView;
    public TextView descView;
    public TextView titleView;
    public TextView actionTextView;
    public View overlayView;
    public View highlightView;
    /** Container the small GaiaX template is drawn into; container is the same view. */
    public View smallAdContainer;
    public View container;
    public View fullAdContainer;
    public View followRoot;

    /** Copy of the logo shown in the install notification, made on the first download start. */
    public Bitmap logoBitmap;
    public int adStyle = STYLE_LINK;

    /** Views bound to the templates and follow views, handed on to the ad. */
    public final List<View> bindings = new ArrayList<>();

    public final ColorProperty sourceColorProperty = new ColorProperty(Color.WHITE, Color.parseColor("#FFFFC800"));
    public final ColorProperty actionColorProperty = new ColorProperty(Color.WHITE, Color.parseColor("#FF2692FF"));

    public AdCardViewImpl(View itemView, int viewId) {
        super(itemView, viewId);
        if (rootView == null) {
            return;
        }
        nativeView = rootView.findViewById(R.id.svf_ad_native);
        actionTextView = asText(rootView.findViewById(R.id.svf_ad_button));
        authorityView = rootView.findViewById(R.id.svf_ad_6f_authority);
        privacyView = rootView.findViewById(R.id.svf_ad_6f_privacy);
        fullAdContainer = rootView.findViewById(R.id.svf_ad_gaia_fullscreen);
        smallAdView = byTag("small_ad");
        downloadInfoView = byTag("download_info");
        appNameView = asText(byTag("app_name"));
        appInfoView = asText(byTag("app_info"));
        View logo = byTag("logo");
        logoView = logo instanceof ImageView ? (ImageView) logo : null;
        sourceView = asText(byTag("source"));
        descView = asText(byTag("desc"));
        titleView = asText(byTag("title"));
        overlayView = byTag("overlay");
        highlightView = byTag("highlight");
        smallAdContainer = byTag("small_ad_container");
        container = smallAdContainer;
        followRoot = byTag("follow");
    }

    private View byTag(String tag) {
        return rootView.findViewWithTag(tag);
    }

    private static TextView asText(View view) {
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * Shows the download info and the action text of the current adStyle.
     */
    public void refreshStyle() {
        if (downloadInfoView != null) {
            downloadInfoView.setVisibility(adStyle == STYLE_DOWNLOAD ? View.VISIBLE : View.GONE);
        }
        if (actionTextView != null) {
            actionTextView.setText(adStyle == STYLE_DOWNLOAD ? "立即下载" : "了解详情");
        }
    }

    /**
     * Download progress in percent on the action button; -1 (no download running) restores the
     * button's text of the style.
     */
    public void setProgress(final int progress) {
        if (actionTextView == null) {
            return;
        }
        actionTextView.post(new Runnable() {
            @Override
            public void run() {
                if (progress < 0) {
                    refreshStyle();
                } else {
                    actionTextView.setText("下载中 " + progress + "%");
                }
            }
        });
    }

    /**
     * Back to the first scroll stage: overlay and highlight transparent, the native ad shown, the
     * template containers hidden and the colours at their start.
     */
    public void reset() {
        if (overlayView != null) {
            overlayView.setAlpha(0f);
        }
        if (highlightView != null) {
            highlightView.setAlpha(0f);
        }
        if (smallAdView != null) {
            smallAdView.setVisibility(View.VISIBLE);
            smallAdView.setAlpha(1f);
        }
        if (smallAdContainer != null) {
            smallAdContainer.setVisibility(View.GONE);
        }
        if (fullAdContainer != null) {
            fullAdContainer.setVisibility(View.GONE);
        }
        if (sourceView != null) {
            sourceColorProperty.set(sourceView, sourceColorProperty.startColor);
        }
        if (actionTextView != null) {
            actionColorProperty.set(actionTextView, actionColorProperty.startColor);
        }
    }

    /**
     * Binds the template node with the given id: a tap on it reaches listener as an event with
     * that id as its action. Null when the template has no such node.
     */
    public static View createNodeBinding(AdCardViewImpl owner, GaiaX.m_2 nodeContext, final String id, final GaiaX.d_2 listener) {
        final View view = GaiaX.i().h().findView(nodeContext, id);
        if (view != null && listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GaiaXEvent event = new GaiaXEvent(id, null);
                    event.view = v;
                    listener.onEvent(event);
                }
            });
        }
        return view;
    }

    /**
     * Routes taps on a follow view to the card's presenter, which tells the follow views apart by
     * id.
     */
    public static View createFollowBinding(AdCardViewImpl owner, View view) {
        if (view != null && owner.presenter instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) owner.presenter);
        }
        return view;
    }

    /**
     * Marks a tab as selected or not; unselected tabs are dimmed.
     */
    public static void setTabSelected(AdCardViewImpl owner, View tab, boolean selected) {
        if (tab == null) {
            return;
        }
        tab.setSelected(selected);
        tab.setAlpha(selected ? 1f : 0.6f);
    }

    /**
     * Text colour of a TextView as an animatable property, from startColor to targetColor.
     */
    public static class ColorProperty extends Property<TextView, Integer> {
        public final int startColor;
        public final int targetColor;

        public ColorProperty(int startColor, int targetColor) {
            super(Integer.class, "textColor");
            this.startColor = startColor;
            this.targetColor = targetColor;
        }

        public Object getTargetColor() {
            return targetColor;
        }

        @Override
        public Integer get(TextView view) {
            return view.getCurrentTextColor();
        }

        @Override
        public void set(TextView view, Integer value) {
            view.setTextColor(value);
        }
    }
}
