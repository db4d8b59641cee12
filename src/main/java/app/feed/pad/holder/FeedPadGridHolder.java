/*
 * Holds the views of one pad-grid feed card, looked up once in the constructor from the card root
 * and exposed through public fields that the click listeners and callbacks in this package read.
 * The constructor applies styling that does not depend on the data: rounded cover corners, a theme
 * tint on the topic and feedback icons, the app typeface and a subhead text size on the footer
 * buttons, and a tag row sized by the font scale. feedItem, presenter, item and footerPresenter
 * are assigned later; the listeners read them at click time, so they must be bound before a click
 * arrives. When the feedback mask is shown, ShadowInflateCallback inflates it into shadowView,
 * stops playback and hides the card from accessibility, and
 * ShadowAccessibilityCallback.onCancelled reverses the hiding.
 */
package app.feed.pad.holder;

import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridPresenter;
import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKImageView;

import app.zalnorix.item.GenericItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.style.DimenStyleParser;
import feed.pad.follow.FavorButton;
import feed.pad.follow.FollowButton;

import java.util.HashMap;

public class FeedPadGridHolder {
    /**
     * Filled by ShadowInflateCallback from feedBackMaskStub on its first run, then reused on later
     * runs.
     */
    public ZalmeRexShadowView shadowView;
    /**
     * FooterDismissCallback calls updateTrackButton on it; while it is null, that refresh is
     * skipped.
     */
    public FavorButton footerPresenter;
    public FollowButton footerHelper;
    /**
     * Raw item data; UploaderClickListener reads item.uploader.action from it at click time.
     */
    public BasicItemValue item;
    public TextView bottomLine;
    public YKImageView feedBackButton;
    /**
     * Final and looked up once; ShadowInflateCallback inflates it only while shadowView is null,
     * because a ViewStub inflates once and then leaves the hierarchy.
     */
    public final ViewStub feedBackMaskStub;
    public TextView followButton;
    /**
     * Passed to the feedback panel, bound into the mask, and used by stopPlayer to reach the page
     * event bus.
     */
    public GenericItem<?> feedItem = null;
    public FeedPadGridView gridView = null;
    /**
     * Supplies mService to the action routing in the click listeners and is sent as iPlayConfig by
     * stopPlayer; those listeners throw if it is still null.
     */
    public FeedPadGridPresenter presenter = null;
    public int position = 0;
    public int cardIndex;
    public View rootView = null;
    public YKImageView image = null;
    public TextView title = null;
    public TextView subtitle = null;
    public TextView upName = null;
    public YKImageView upImage = null;
    public LinearLayout tagsContainer = null;
    /**
     * Tag row height in pixels: resource_size_18 times the font scale, truncated.
     */
    public int tagHeight = 0;
    public int tagLayoutHeight = 0;
    public int spacing = 0;
    public View extraInfoContainer = null;
    public TextView hotValueLabel = null;
    public TextView hotValue = null;
    public YKImageView topicLabel = null;
    public TextView topicText = null;
    public View operationContainer = null;
    public TextView trackShowButton = null;
    public TextView summary = null;
    public YKImageView playButton = null;
    public YKImageView rightTopIcon = null;

    /**
     * Mask callback that ShadowInflateCallback binds; its cancel hook undoes the accessibility
     * hiding that the same callback applies.
     */
    public class ShadowAccessibilityCallback implements ZalmeRexShadowView.FeedbackCallback {
        public ShadowAccessibilityCallback(ItemDetailClickListener listener) {
        }

        @Override // com.alibaba.vase.customviews.ZalmeRexShadowView.FeedbackCallback
        public void onCancelled() {
            // Sets the root and feedback button back to IMPORTANT_FOR_ACCESSIBILITY_YES, the
            // reverse of the NO that ShadowInflateCallback sets when the mask appears.
            FeedPadGridHolder.this.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (FeedPadGridHolder.this.feedBackButton != null) {
                FeedPadGridHolder.this.feedBackButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            // Event type 8 goes to the root only when accessibility is enabled, so services are
            // told about the card again.
            if (DeviceUtils.isAccessibilityEnabled()) {
                FeedPadGridHolder.this.rootView.sendAccessibilityEvent(8);
            }
        }
    }

    /**
     * The views dereferenced right after lookup (img, tags_container, topic_label, bottom_line,
     * summary, feed_back, follow_btn, track_show, play_btn, icon_right_top) must exist in the
     * layout with these types, or construction throws.
     */
    public FeedPadGridHolder(View view, FeedPadGridView feedPadGridView) {
        this.gridView = feedPadGridView;
        this.rootView = view;
        YKImageView yKImageView = (YKImageView) view.findViewById(R.id.img);
        this.image = yKImageView;
        yKImageView.setCorner(true, true, false, false);
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.upName = (TextView) view.findViewById(R.id.up_name);
        this.upImage = (YKImageView) view.findViewById(R.id.up_img);
        this.tagsContainer = (LinearLayout) view.findViewById(R.id.tags_container);
        float tagSize = DimenUtils.getDimen(R.dimen.resource_size_18);
        // Example: a dimen of 36 px at font scale 1.3 gives 46.8, which the cast truncates to 46.
        this.tagHeight = (int) (ServiceFacade.getFontScale() * tagSize);
        this.tagLayoutHeight = this.tagHeight;
        this.spacing = DimenUtils.getDimen(R.dimen.dim_5);
        this.tagsContainer.getLayoutParams().height = this.tagHeight;
        this.extraInfoContainer = view.findViewById(R.id.extra_info_container);
        this.hotValueLabel = (TextView) view.findViewById(R.id.hot_value_label);
        this.hotValue = (TextView) view.findViewById(R.id.hot_value);
        YKImageView yKImageView2 = (YKImageView) view.findViewById(R.id.topic_label);
        this.topicLabel = yKImageView2;
        yKImageView2.setImageResource(R.drawable.yk_icon_rank_quotation);
        // SRC_IN keeps the icon's shape and replaces its colour with the theme's secondary-info
        // colour; the colour is read once here and is not updated afterwards.
        this.topicLabel.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo").intValue(), PorterDuff.Mode.SRC_IN);
        this.topicText = (TextView) view.findViewById(R.id.topic_tv);
        TextView textView = (TextView) view.findViewById(R.id.bottom_line);
        this.bottomLine = textView;
        textView.setTypeface(FontUtils.getTypeface());
        TextView textView2 = (TextView) view.findViewById(R.id.summary);
        this.summary = textView2;
        textView2.setTypeface(FontUtils.getTypeface());
        this.feedBackButton = (YKImageView) view.findViewById(R.id.feed_back);
        this.feedBackButton.setImageResource(R.drawable.double_feed_more_v2);
        this.feedBackButton.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo").intValue(), PorterDuff.Mode.SRC_IN);
        this.feedBackMaskStub = (ViewStub) view.findViewById(R.id.feed_back_mask_stub);
        this.operationContainer = view.findViewById(R.id.operation_container);
        TextView textView3 = (TextView) view.findViewById(R.id.follow_btn);
        this.followButton = textView3;
        textView3.setTypeface(FontUtils.getTypeface());
        // title must already be looked up, because its context resolves the subhead size. The size
        // is applied as raw pixels after intValue truncation, and the track-show button below gets
        // the same size and background.
        this.followButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(this.title.getContext(), "posteritem_subhead").intValue());
        this.followButton.setBackground(view.getResources().getDrawable(R.drawable.bg_pad_track_show));
        TextView textView4 = (TextView) view.findViewById(R.id.track_show);
        this.trackShowButton = textView4;
        textView4.setTypeface(FontUtils.getTypeface());
        this.trackShowButton.setBackground(view.getResources().getDrawable(R.drawable.bg_pad_track_show));
        this.trackShowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(this.title.getContext(), "posteritem_subhead").intValue());
        YKImageView yKImageView3 = (YKImageView) view.findViewById(R.id.play_btn);
        this.playButton = yKImageView3;
        yKImageView3.setImageResource(R.drawable.feed_play_icon);
        YKImageView yKImageView4 = (YKImageView) view.findViewById(R.id.icon_right_top);
        this.rightTopIcon = yKImageView4;
        // Resource id 0 names no Android resource, so the corner icon is given no error or
        // placeholder image.
        yKImageView4.setErrorImageResId(0);
        this.rightTopIcon.setPlaceHoldImageResId(0);
        this.rightTopIcon.setPlaceHoldForeground(null);
        this.rightTopIcon.setCorner(false, true, false, true);
        this.rightTopIcon.setRoundRightTopCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_7));
        this.rightTopIcon.setRoundLeftBottomCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_8));
    }

    /**
     * Posts a stop-player event on the page event bus, with feedItem and presenter in its data map
     * under iItem and iPlayConfig. feedItem must be non-null and have a page context.
     * ShadowInflateCallback calls this when the video container is visible.
     */
    public void stopPlayer() {
        Event event = new Event("kubus://playstate/stop_player");
        HashMap hashMap = new HashMap();
        hashMap.put("iItem", this.feedItem);
        hashMap.put("iPlayConfig", this.presenter);
        event.data = hashMap;
        this.feedItem.getPageContext().getEventBus().post(event);
    }
}
