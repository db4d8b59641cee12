/*
 * Holds the views of one folder-feed card on the pad grid, looked up once in the constructor from
 * the card's root view and kept in public fields for other code to fill in and read. The
 * constructor also applies styling that does not depend on the data: corner rounding, the app
 * typeface, fixed icons, and a tag-row height scaled by the user's font scale. The item, presenter
 * and itemValue fields start null and are set after construction; stopPlayer needs item and
 * presenter, and isNativeTemplate reads itemValue. When the feedback mask is cancelled, the inner
 * callback makes the card and its feedback button reachable by accessibility services again.
 */
package app.feed.folder.pad;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.responsive.folder_feed.FolderFeedPadGridPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKImageView;

import app.zalnorix.item.GenericItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;

import java.util.HashMap;

public class FolderFeedHolder {
    /**
     * Not set by the constructor; stays null until a caller assigns it.
     */
    public ZalmeRexShadowView shadowView;
    public FolderFeedPadGridPresenter presenter = null;
    public int position = 0;
    public GenericItem<?> item = null;
    public View rootView = null;
    public YKImageView image = null;
    public TextView title = null;
    public TextView subtitle = null;
    public TextView upName = null;
    public YKImageView upImage = null;
    public View labelContainer = null;
    public TextView followedLabel = null;
    public TextView upNameDot = null;
    public TextView adName = null;
    public LinearLayout tagsContainer = null;
    /**
     * Tag row height in pixels: the resource_size_18 dimen times the font scale, truncated, fixed
     * at construction.
     */
    public int tagHeight = 0;
    /**
     * Starts equal to tagHeight.
     */
    public int tagLayoutHeight = 0;
    /**
     * Gap in pixels taken from the dim_5 dimen.
     */
    public int spacing = 0;
    public YKImageView feedBackButton = null;
    /**
     * Final because it is looked up once; a ViewStub can be inflated only once and then leaves the
     * hierarchy, so whoever inflates it must keep the returned view.
     */
    public final ViewStub feedBackMaskStub;
    public YKImageView playButton = null;
    public YKImageView rightTopIcon = null;
    /**
     * Raw item data read by isNativeTemplate; null until assigned after construction.
     */
    public BasicItemValue itemValue = null;

    /**
     * The views dereferenced right after lookup (img, followed_label, tags_container, feed_back,
     * play_btn, icon_right_top) must exist in the layout with these types, or construction throws.
     */
    public FolderFeedHolder(View view) {
        this.rootView = view;
        YKImageView yKImageView = (YKImageView) view.findViewById(R.id.img);
        this.image = yKImageView;
        yKImageView.setCorner(true, true, false, false);
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.upName = (TextView) view.findViewById(R.id.up_name);
        this.upImage = (YKImageView) view.findViewById(R.id.up_img);
        this.labelContainer = view.findViewById(R.id.label_container);
        TextView textView = (TextView) view.findViewById(R.id.followed_label);
        this.followedLabel = textView;
        textView.setTypeface(FontUtils.getTypeface());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#1f999999"));
        this.upNameDot = (TextView) view.findViewById(R.id.up_name_dot);
        this.adName = (TextView) view.findViewById(R.id.ad_name);
        this.tagsContainer = (LinearLayout) view.findViewById(R.id.tags_container);
        // Example: a dimen of 36 px at font scale 1.3 gives 46.8, which the cast truncates to 46,
        // so tags grow with the user's text size.
        float tagSize = DimenUtils.getDimen(R.dimen.resource_size_18);
        this.tagHeight = (int) (ServiceFacade.getFontScale() * tagSize);
        this.tagLayoutHeight = this.tagHeight;
        this.spacing = DimenUtils.getDimen(R.dimen.dim_5);
        // Edits the container's layout params in place so the row height equals the scaled tag
        // height.
        this.tagsContainer.getLayoutParams().height = this.tagHeight;
        YKImageView yKImageView2 = (YKImageView) view.findViewById(R.id.feed_back);
        this.feedBackButton = yKImageView2;
        yKImageView2.setImageResource(R.drawable.double_feed_more_v2);
        this.feedBackMaskStub = (ViewStub) view.findViewById(R.id.feed_back_mask_stub);
        YKImageView yKImageView3 = (YKImageView) view.findViewById(R.id.play_btn);
        this.playButton = yKImageView3;
        yKImageView3.setImageResource(R.drawable.feed_play_icon);
        YKImageView yKImageView4 = (YKImageView) view.findViewById(R.id.icon_right_top);
        this.rightTopIcon = yKImageView4;
        // Resource id 0 names no Android resource, so the corner icon is given no error or
        // placeholder image and no placeholder foreground.
        yKImageView4.setErrorImageResId(0);
        this.rightTopIcon.setPlaceHoldImageResId(0);
        this.rightTopIcon.setPlaceHoldForeground(null);
        this.rightTopIcon.setCorner(false, true, false, true);
        this.rightTopIcon.setRoundRightTopCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_7));
        this.rightTopIcon.setRoundLeftBottomCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_8));
    }

    /**
     * True only for items whose type is 12115; a null argument throws because type is read
     * directly.
     */
    public final boolean isTargetType(BasicItemValue basicItemValue) {
        return basicItemValue.type == 12115;
    }

    /**
     * Missing data counts as native: a null itemValue, bid or mNative returns true. Otherwise only
     * template ids 1 and 4 return true, so id 2 gives false.
     */
    public boolean isNativeTemplate() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null || basicItemValue.bid == null || basicItemValue.bid.mNative == null) {
            return true;
        }
        int templateId = this.itemValue.bid.mNative.native_template_id;
        return templateId == 1 || templateId == 4;
    }

    /**
     * Posts a stop-player event on the page's event bus, carrying item and presenter in its data
     * map under iItem and iPlayConfig. item must be non-null and have a page context, or this
     * throws.
     */
    public void stopPlayer() {
        Event event = new Event("kubus://playstate/stop_player");
        HashMap hashMap = new HashMap();
        hashMap.put("iItem", this.item);
        hashMap.put("iPlayConfig", this.presenter);
        event.data = hashMap;
        this.item.getPageContext().getEventBus().post(event);
    }

    public class ShadowAccessibilityCallback implements ZalmeRexShadowView.FeedbackCallback {
        public ShadowAccessibilityCallback(FolderItemClickListener listener) {
        }

        @Override // com.alibaba.vase.customviews.ZalmeRexShadowView.FeedbackCallback
        public void onCancelled() {
            // Marks the card root and, if present, the feedback button important for accessibility
            // again after the mask is cancelled.
            FolderFeedHolder.this.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (FolderFeedHolder.this.feedBackButton != null) {
                FolderFeedHolder.this.feedBackButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            // Event type 8 goes to the root only when accessibility is enabled, so services are
            // told about the card again.
            if (DeviceUtils.isAccessibilityEnabled()) {
                FolderFeedHolder.this.rootView.sendAccessibilityEvent(8);
            }
        }
    }
}
