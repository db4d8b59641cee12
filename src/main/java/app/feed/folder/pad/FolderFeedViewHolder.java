/*
 * Holds the views of one pad feed card, found once from the card's root view and given fixed
 * styling in the constructor, so binding code and the listeners and callbacks in this package can
 * reach them through public fields. The data fields itemValue, itemPresenter and feedPresenter are
 * not set here and must be assigned before isLongVideoCard, stopPlayer or the item and uploader
 * click listeners run. The feedback shadow view starts null and is inflated on demand from
 * shadowStub by ShadowViewCallback; ShadowViewListener.onCancelled undoes the accessibility
 * changes that callback makes.
 */
package app.feed.folder.pad;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.zalnorix.item.GenericItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.style.DimenStyleParser;
import feed.pad.follow.FavorButton;
import feed.pad.follow.FollowButton;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.responsive.folder_feed.FolderFeedPadGridPresenter;
import com.alibaba.vase.v2.petals.responsive.folder_feed.FolderFeedPadGridView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

public class FolderFeedViewHolder {
    /**
     * Current card data; the uploader listeners read its uploader action at click time, so
     * rebinding this field retargets them without new listeners.
     */
    public BasicItemValue itemValue;
    public View leftContainer;
    /**
     * Gap in pixels taken from dim_5.
     */
    public int spacing;
    public int tagIndex;
    public TextView followBtn;
    /**
     * Height in pixels of a tag row, scaled with the user's font scale so larger text still fits.
     */
    public int tagHeight;
    public TextView upNameFoldedDot;
    public YKImageView upImgFolded;
    public YKImageView iconRightTop;
    public View rootView;
    /**
     * Supplies the service used for routing and is sent as the play configuration in stopPlayer.
     */
    public FolderFeedPadGridPresenter feedPresenter;
    public TextView hotValueLabel;
    public View operationContainer;
    public TextView topTitle;
    public FollowButton uploaderHolder;
    public YKImageView feedBackIcon;
    public LinearLayout tagsContainer;
    public LinearLayout foldedTagsContainer;
    public YKImageView playBtn;
    /**
     * May be null; FolderCollapseCallback checks it before use.
     */
    public FavorButton folderHolder;
    public int unfoldIndex;
    public int imageHeight;
    public int reasonWidth;
    public int foldedTagHeight;
    public TextView trackShow;
    public TextView upNameUnfold;
    public YKImageView longVideoIcon;
    public YKImageView img;
    public FolderFeedPadGridView gridView;
    public TextView subtitle;
    public TextView hotValue;
    /**
     * Left uninflated by the constructor; ShadowViewCallback inflates it at most once and stores
     * the result in shadowView.
     */
    public final ViewStub shadowStub;
    public YKPreRenderImageView fakeImage;
    public TextView title;
    public View foldedThirdLine;
    public YKImageView topicLabel;
    public YKImageView upImgUnfold;
    public TextView upNameFolded;
    public View topTitleMask;
    public TextView topicText;
    public YKImageView topTitleLabel;
    public View upContainerFolded;
    /**
     * Item whose page event bus stopPlayer posts to, and which the shadow view is bound with.
     */
    public GenericItem<?> itemPresenter;
    public View upContainerUnfold;
    /**
     * Null until ShadowViewCallback inflates shadowStub; callers reuse it afterwards instead of
     * inflating again.
     */
    public ZalmeRexShadowView shadowView;

    /**
     * Views that are styled right after lookup must exist in the layout, because their
     * findViewById results are dereferenced without a null check and a missing id throws
     * NullPointerException here.
     */
    public FolderFeedViewHolder(View view, FolderFeedPadGridView folderFeedPadGridView) {
        this.gridView = folderFeedPadGridView;
        this.rootView = view;
        this.img = (YKImageView) view.findViewById(R.id.img);
        this.img.setCorner(true, true, false, false);
        this.fakeImage = (YKPreRenderImageView) view.findViewById(R.id.fake_img);
        // The fake image is set to draw without placeholder or error images, since the resource
        // ids are 0 and the foreground is null.
        this.fakeImage.setSkipDrawGray(true);
        this.fakeImage.setForceDrawPreRender(true);
        this.fakeImage.setPlaceHoldImageResId(0);
        this.fakeImage.setPlaceHoldForeground(null);
        this.fakeImage.setErrorImageResId(0);
        this.title = (TextView) view.findViewById(R.id.title);
        this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        this.tagsContainer = (LinearLayout) view.findViewById(R.id.tags_container);
        // For example, if toPixels returns 36 and the font scale is 1.15, the product 41.4 is
        // truncated by the int cast to 41.
        this.tagHeight = (int) (((float) DimenUtils.toPixels(R.dimen.resource_size_18)) * ServiceFacade.getFontScale());
        // The height is written straight into the existing layout params, so it takes effect on
        // the next layout pass.
        this.tagsContainer.getLayoutParams().height = this.tagHeight;
        this.hotValueLabel = (TextView) view.findViewById(R.id.hot_value_label);
        this.hotValue = (TextView) view.findViewById(R.id.hot_value);
        this.topicLabel = (YKImageView) view.findViewById(R.id.topic_label);
        this.topicLabel.setImageResource(R.drawable.yk_icon_rank_quotation);
        // SRC_IN replaces the icon's colors with this grey while keeping the icon's own alpha
        // shape.
        this.topicLabel.setColorFilter(Color.parseColor("#777777"), PorterDuff.Mode.SRC_IN);
        this.topicText = (TextView) view.findViewById(R.id.topic_tv);
        this.foldedThirdLine = view.findViewById(R.id.folded_third_line);
        this.foldedTagsContainer = (LinearLayout) view.findViewById(R.id.folded_tags_container);
        FolderFeedViewHolder foldedTagsContainer = this;
        // The folded tag row reuses tagHeight, so this must run after tagHeight is computed above.
        foldedTagsContainer.foldedTagsContainer.getLayoutParams().height = foldedTagsContainer.tagHeight;
        this.upNameFolded = (TextView) view.findViewById(R.id.up_name_folded);
        this.upNameFolded.setTypeface(FontUtils.getTypeface());
        this.upNameFoldedDot = (TextView) view.findViewById(R.id.up_name_folded_dot);
        this.upNameFoldedDot.setTypeface(FontUtils.getTypeface());
        this.longVideoIcon = (YKImageView) view.findViewById(R.id.long_video_icon);
        this.leftContainer = view.findViewById(R.id.left_container);
        // Folded tags start at the same font-scaled height as the normal tag row.
        this.foldedTagHeight = this.tagHeight;
        this.spacing = DimenUtils.toPixels(R.dimen.dim_5);
        this.operationContainer = view.findViewById(R.id.operation_container);
        this.followBtn = (TextView) view.findViewById(R.id.follow_btn);
        FolderFeedViewHolder followBtn = this;
        followBtn.followBtn.setTypeface(FontUtils.getTypeface());
        // The style value is truncated to an int and applied in raw pixels (COMPLEX_UNIT_PX), so
        // it is not scaled again by the system.
        followBtn.followBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(followBtn.title.getContext(), "posteritem_subhead").intValue());
        followBtn.followBtn.setBackground(view.getResources().getDrawable(R.drawable.bg_pad_track_show));
        this.trackShow = (TextView) view.findViewById(R.id.track_show);
        FolderFeedViewHolder trackShow = this;
        trackShow.trackShow.setTypeface(FontUtils.getTypeface());
        // The track label gets the same typeface and pixel text size as the follow button.
        trackShow.trackShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(trackShow.title.getContext(), "posteritem_subhead").intValue());
        this.upContainerUnfold = view.findViewById(R.id.up_container_unfold);
        this.upNameUnfold = (TextView) view.findViewById(R.id.up_name_unfold);
        this.upImgUnfold = (YKImageView) view.findViewById(R.id.up_img_unfold);
        this.upContainerFolded = view.findViewById(R.id.up_container_folded);
        this.upImgFolded = (YKImageView) view.findViewById(R.id.up_img_folded);
        this.feedBackIcon = (YKImageView) view.findViewById(R.id.feed_back);
        this.feedBackIcon.setImageResource(R.drawable.double_feed_more_v2);
        // Only the stub is looked up here, so the shadow layout costs nothing until feedback is
        // first shown.
        this.shadowStub = (ViewStub) view.findViewById(R.id.feed_back_mask_stub);
        this.playBtn = (YKImageView) view.findViewById(R.id.play_btn);
        this.playBtn.setImageResource(R.drawable.feed_play_icon);
        this.topTitleMask = view.findViewById(R.id.top_title_mask);
        this.topTitleLabel = (YKImageView) view.findViewById(R.id.top_title_label);
        this.topTitleLabel.setImageResource(R.drawable.yk_icon_rank_quotation);
        this.topTitle = (TextView) view.findViewById(R.id.top_title);
        this.iconRightTop = (YKImageView) view.findViewById(R.id.icon_right_top);
        this.iconRightTop.setErrorImageResId(0);
        this.iconRightTop.setPlaceHoldImageResId(0);
        this.iconRightTop.setPlaceHoldForeground(null);
        // Only two corners are rounded, each with its own radius from resource_size_7 and
        // resource_size_8.
        this.iconRightTop.setCorner(false, true, false, true);
        this.iconRightTop.setRoundRightTopCornerRadius(DimenUtils.toPixels(R.dimen.resource_size_7));
        this.iconRightTop.setRoundLeftBottomCornerRadius(DimenUtils.toPixels(R.dimen.resource_size_8));
    }

    public final boolean isLargeScreen() {
        // Asks DeviceUtils using the root view's context.
        return DeviceUtils.isLargeScreen(this.rootView.getContext());
    }

    public final boolean isLongVideoCard() {
        // Only the presence of the key matters; its value is ignored. itemValue must already be
        // assigned.
        return this.itemValue.getData().containsKey("isLongVideoCard");
    }

    public void stopPlayer() {
        // Sends a stop-player event carrying this card's item and play configuration on the item's
        // page event bus; itemPresenter must be non-null.
        Event event = new Event("kubus://playstate/stop_player");
        HashMap hashMap = new HashMap();
        hashMap.put("iItem", this.itemPresenter);
        hashMap.put("iPlayConfig", this.feedPresenter);
        event.data = hashMap;
        this.itemPresenter.getPageContext().getEventBus().post(event);
    }

    /**
     * Inner class, so it needs a holder instance and is created as holder.new
     * ShadowViewListener(...); its constructor argument is not stored.
     */
    public class ShadowViewListener implements ZalmeRexShadowView.FeedbackCallback {
        public ShadowViewListener(PadGridItemClickListener gridItemClickListener) {
        }

        @Override // com.alibaba.vase.customviews.ZalmeRexShadowView.FeedbackCallback
        public void onCancelled() {
            // Reverses ShadowViewCallback, which marked the root view and feedback icon as not
            // important for accessibility while the overlay was shown.
            FolderFeedViewHolder.this.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            if (FolderFeedViewHolder.this.feedBackIcon != null) {
                FolderFeedViewHolder.this.feedBackIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            if (DeviceUtils.isAccessibilityEnabled()) {
                // Event type 8 is sent from the root view only when accessibility services are on.
                FolderFeedViewHolder.this.rootView.sendAccessibilityEvent(8);
            }
        }
    }
}
