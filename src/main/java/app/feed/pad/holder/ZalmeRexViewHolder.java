/*
 * Looks up the child views of a feed grid card once, when the holder is built, and keeps them in
 * public fields for other code to fill and show. It sets up fonts, icons, corner rounding and a
 * tag row height scaled by the user's font scale. The fields gridPresenter, itemValue and
 * presenter start as null and must be assigned from outside before use. isAdTemplateAllowed reads
 * itemValue, and stopPlayer needs presenter. The inner listener gives accessibility focus back to
 * the card when the feedback shadow is cancelled.
 */
package app.feed.pad.holder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.zalnorix.item.GenericItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.bid.NativeDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

public class ZalmeRexViewHolder {
    public int cardIndex;

    public View rootView;

    public YKImageView cover;

    public View imageMask;

    public YKImageView rightTopIcon;

    public YKImageView playButton;

    public TextView bottomLine;

    public TextView title;

    public TextView subtitle;

    public View thirdLine;

    public TextView summary;

    public YKImageView moreButton;

    public ZalmeRexShadowView shadowView;

    public TextView upName;

    public View labelContainer;

    public TextView followedLabel;

    public TextView upNameDot;

    public TextView adName;

    public YKImageView upImage;

    public LinearLayout tagsContainer;

    /**
     * Final and assigned once in the constructor. As a ViewStub, its layout is not inflated until
     * inflate is called on it.
     */
    public final ViewStub feedBackMaskStub;

    /**
     * tagsHeight and itemHeight both hold the same font-scaled tag height. margin holds the dim_5
     * dimension.
     */
    public int tagsHeight;

    public int margin;

    public int itemHeight;

    /**
     * These three fields are never set here. stopPlayer dereferences presenter, and it also sends
     * gridPresenter as the play config.
     */
    public FeedPadGridPresenter gridPresenter;
    public BasicItemValue itemValue;
    public GenericItem<?> presenter;

    /**
     * Each findViewById result is used at once to configure its view. The inflated layout must
     * therefore contain every one of these ids, or construction fails with a NullPointerException.
     */
    public ZalmeRexViewHolder(View view) {
        rootView = view;
        cover = (YKImageView) view.findViewById(R.id.img);
        cover.setCorner(true, true, false, false);
        title = (TextView) view.findViewById(R.id.title);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        upName = (TextView) view.findViewById(R.id.up_name);
        upImage = (YKImageView) view.findViewById(R.id.up_img);
        labelContainer = view.findViewById(R.id.label_container);
        followedLabel = (TextView) view.findViewById(R.id.followed_label);
        followedLabel.setTypeface(FontUtils.getDefaultTypeface());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#1f999999"));
        upNameDot = (TextView) view.findViewById(R.id.up_name_dot);
        adName = (TextView) view.findViewById(R.id.ad_name);
        tagsContainer = (LinearLayout) view.findViewById(R.id.tags_container);
        // Tag row height follows the user's font scale
        int tagHeight = (int) (DimenUtils.getDimen(R.dimen.resource_size_18) * ServiceFacade.getFontScale());
        // Example: if resource_size_18 resolves to 36 px and the font scale is 1.3, the int cast
        // truncates 46.8 to 46.
        tagsHeight = tagHeight;
        itemHeight = tagHeight;
        margin = DimenUtils.getDimen(R.dimen.dim_5);
        // Writes into the container's existing layout params, so tags_container must already carry
        // params from the inflated layout.
        tagsContainer.getLayoutParams().height = tagsHeight;
        moreButton = (YKImageView) view.findViewById(R.id.feed_back);
        moreButton.setImageResource(R.drawable.double_feed_more_v2);
        feedBackMaskStub = (ViewStub) view.findViewById(R.id.feed_back_mask_stub);
        bottomLine = (TextView) view.findViewById(R.id.bottom_line);
        bottomLine.setTypeface(FontUtils.getDefaultTypeface());
        summary = (TextView) view.findViewById(R.id.summary);
        summary.setTypeface(FontUtils.getDefaultTypeface());
        imageMask = view.findViewById(R.id.img_mask);
        playButton = (YKImageView) view.findViewById(R.id.play_btn);
        playButton.setImageResource(R.drawable.feed_play_icon);
        rightTopIcon = (YKImageView) view.findViewById(R.id.icon_right_top);
        rightTopIcon.setErrorImageResId(0);
        rightTopIcon.setPlaceHoldImageResId(0);
        rightTopIcon.setPlaceHoldForeground(null);
        rightTopIcon.setCorner(false, true, false, true);
        rightTopIcon.setRoundRightTopCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_7));
        rightTopIcon.setRoundLeftBottomCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_8));
        thirdLine = view.findViewById(R.id.third_line);
    }

    /**
     * Compares against the fixed type code 12115. A null argument throws a NullPointerException.
     */
    public final boolean isCustomType(BasicItemValue basicItemValue) {
        return basicItemValue.type == 12115;
    }

    // Only native ad templates 1 and 4 are rejected-free; a missing native block counts as allowed
    public boolean isAdTemplateAllowed() {
        // Trace: a null itemValue, a null bid or a null mNative returns true. A template id of 1
        // or 4 returns true. Any other id, for example 2, returns false.
        int templateId;
        BasicItemValue basicItemValue = itemValue;
        boolean allowed = true;
        if (basicItemValue != null && basicItemValue.bid != null) {
            NativeDTO nativeDTO = basicItemValue.bid.mNative;
            if (nativeDTO != null && ((templateId = nativeDTO.native_template_id) != 1 && templateId != 4)) {
                allowed = false;
            }
            return allowed;
        }
        return true;
    }

    /**
     * Builds a stop_player event whose data map holds the item under iItem and the grid presenter
     * under iPlayConfig. It posts the event on the item's page event bus, so presenter must be set
     * and have a page context.
     */
    public void stopPlayer() {
        Event event = new Event("kubus://playstate/stop_player");
        HashMap hashMap = new HashMap();
        hashMap.put("iItem", this.presenter);
        hashMap.put("iPlayConfig", this.gridPresenter);
        event.data = hashMap;
        this.presenter.getPageContext().getEventBus().post(event);
    }

    /**
     * Non-static inner class, so each instance acts on the holder that created it. The constructor
     * argument is not stored.
     */
    public class ShadowAccessibilityListener implements ZalmeRexShadowView.FeedbackCallback {
        public ShadowAccessibilityListener(MoreClickListener moreClickListener) {
        }

        @Override // com.alibaba.vase.customviews.ZalmeRexShadowView.FeedbackCallback
        public void onCancelled() {
            // Marks the card, and the more button if present, as important for accessibility
            // again. Type 8 is the platform's view-focused event. It is sent only while
            // accessibility is enabled, so a screen reader moves back onto the card.
            ZalmeRexViewHolder.this.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (ZalmeRexViewHolder.this.moreButton != null) {
                ZalmeRexViewHolder.this.moreButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (DeviceUtils.isAccessibilityEnabled()) {
                ZalmeRexViewHolder.this.rootView.sendAccessibilityEvent(8);
            }
        }
    }
}
