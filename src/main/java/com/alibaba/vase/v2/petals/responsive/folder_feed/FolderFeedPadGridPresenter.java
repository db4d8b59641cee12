/*
 * Lays out and binds a folded pad feed card: one large item plus smaller items placed in a grid.
 * Their cell positions depend on the column count (2, 3 or 4) and on whether the data carries a
 * "needMove2Right" key. init sets padding and positions, then setBigItemValue fills the large
 * holder's views and has the view render every other item. As a PlayConfig, canPlay picks the
 * playable child nearest the screen's vertical middle, records it in currentItem and refills
 * playParams, which getPlayParams and getPlayerContainer then hand to the player. onMessage reacts
 * to player events by toggling the video container, fake image and top-title overlays, and
 * hideHandler hides the title five seconds after play starts.
 */
package com.alibaba.vase.v2.petals.responsive.folder_feed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.feed.folder.pad.ExpandFeedClickListener;
import app.feed.folder.pad.FolderFeedHolder;
import app.feed.folder.pad.FolderFeedViewHolder;
import app.feed.folder.pad.ItemUploaderActionClickListener;
import app.feed.folder.pad.ItemUploaderClickListener;
import app.feed.folder.pad.PadGridItemClickListener;
import app.feed.folder.pad.UploaderActionAltClickListener;
import app.feed.folder.pad.UploaderActionClickListener;
import feed.pad.follow.FavorButton;
import feed.pad.follow.FollowButton;
import app.feed.util2.FeedUtils;
import app.core.ad.report.AdxPrePlayReporter;
import ad.track.AdTracker;
import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;
import app.log3.ViewUtils;
import app.core.prerender.image.ImageComponent;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridView;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.phone.phenix.PhenixUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderFeedPadGridPresenter extends AbsPresenter<FolderFeedPadGridModel, FolderFeedPadGridView, ComponentItem> implements FolderFeedPadGridContract$Presenter<FolderFeedPadGridModel, ComponentItem>, PlayConfig {

    /**
     * Item chosen by the latest canPlay call, or null when no child is both playable and fully on
     * screen; its getIndex() is used as the grid child index to find its video container.
     */
    public ComponentItem<?> currentItem;

    /**
     * Previous value of currentItem, replaced only when canPlay picks a different item; the stop
     * event also hides this item's video container.
     */
    public ComponentItem<?> lastItem;

    /**
     * Set from the voice-status event, where the value "0" means muted; the mute icon click posts
     * the opposite state.
     */
    public boolean voiceMuted;

    /**
     * Screen-space reference values set by canPlay: the anchor is half the screen height, and the
     * container bounds start as the full screen and then narrow to the list's on-screen rectangle.
     */
    public int centerAnchorY;
    public int containerTop;
    public int containerBottom;

    /**
     * One map reused across calls: canPlay clears and refills it, and getPlayParams returns this
     * same instance rather than a copy.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();

    /**
     * Receives the bid of the current item on every non-empty event, but only when that item has
     * type 12115.
     */
    public AdxPrePlayReporter bidManager = new AdxPrePlayReporter();


    /**
     * Passes all arguments unchanged to AbsPresenter.
     */
    public FolderFeedPadGridPresenter(String path, String key, View view, IService service, String path3) {
        super(path, key, view, service, path3);
    }

    @Override
    public void init(ComponentItem data) {
        // The item must be a GenericItem; a different implementation would throw
        // ClassCastException here.
        GenericItem genericItem = (GenericItem) data;
        super.init(genericItem);
        // Turning off clip-to-padding lets children draw into the padding set just below instead
        // of being cut at it.
        mView.gridLayout.setClipToPadding(false);
        int marginLeft = (Integer) PixelStyleParser.getInstance().getValue(mView.getContext(), "youku_margin_left");
        int marginRight = (Integer) PixelStyleParser.getInstance().getValue(mView.getContext(), "youku_margin_right");
        // The bottom padding is dim_7 on pad layouts and dim_6 otherwise; the horizontal padding
        // comes from the style margins.
        int padding = DimenUtils.getPixel(AdStatsReporter.isPadLayout(mView.gridLayout.getContext()) ? R.dimen.dim_7 : R.dimen.dim_6);
        mView.gridLayout.setPadding(marginLeft, 0, marginRight, padding);
        // Only the presence of the key matters; its value is never read.
        boolean needMove2Right = ((BasicItemValue) genericItem.getProperty()).getData().containsKey("needMove2Right");
        FolderFeedPadGridView gridView = mView;
        int columnCount = FeedPadGridView.getColumnCount(gridView.getContext());
        // The large item starts two columns from the right edge when shifted. For example, 4
        // columns gives leftSpan 2 and 3 columns gives 1. Without the key, or with 2 columns, it
        // gives 0.
        int leftSpan = needMove2Right ? columnCount - 2 : 0;
        // The large item's params are set before any child positions, whatever the column count.
        gridView.bigItemLayout.setLayoutParams(gridView.createItemLayoutParams(0, leftSpan, true));
        //如果是两列
        if (columnCount == 2) {
            // With two columns the shift flag is ignored, and children 1 to 8 go two per row, with
            // the first value running from 2 to 5.
            gridView.applyItemLayoutParams(1, 2, 0);
            gridView.applyItemLayoutParams(2, 2, 1);
            gridView.applyItemLayoutParams(3, 3, 0);
            gridView.applyItemLayoutParams(4, 3, 1);
            gridView.applyItemLayoutParams(5, 4, 0);
            gridView.applyItemLayoutParams(6, 4, 1);
            gridView.applyItemLayoutParams(7, 5, 0);
            gridView.applyItemLayoutParams(8, 5, 1);
        }
        //如果是三列
        if (columnCount == 3) {
            //如果右移
            if (needMove2Right) {
                // When shifted, children 1 and 2 take the first coordinate values 0 and 1 in the
                // left column beside the large item. Children 3 to 8 then fill two full rows.
                gridView.applyItemLayoutParams(1, 0, 0);
                gridView.applyItemLayoutParams(2, 1, 0);
                gridView.applyItemLayoutParams(3, 2, 0);
                gridView.applyItemLayoutParams(4, 2, 1);
                gridView.applyItemLayoutParams(5, 2, 2);
                gridView.applyItemLayoutParams(6, 3, 0);
                gridView.applyItemLayoutParams(7, 3, 1);
                gridView.applyItemLayoutParams(8, 3, 2);
            } else {
                // Without the shift, children 1 and 2 take the cells with second value 2, on the
                // side opposite the large item. The last two rows are the same as in the shifted
                // case.
                gridView.applyItemLayoutParams(1, 0, 2);
                gridView.applyItemLayoutParams(2, 1, 2);
                gridView.applyItemLayoutParams(3, 2, 0);
                gridView.applyItemLayoutParams(4, 2, 1);
                gridView.applyItemLayoutParams(5, 2, 2);
                gridView.applyItemLayoutParams(6, 3, 0);
                gridView.applyItemLayoutParams(7, 3, 1);
                gridView.applyItemLayoutParams(8, 3, 2);
            }
        }

        //如果是四列
        if (columnCount == 4) {
            //如果右移
            if (needMove2Right) {
                // With four columns and the shift, children 1 to 4 fill a 2×2 block at second
                // values 0 and 1. Children 5 to 8 fill the row with first value 2. For any column
                // count other than 2, 3 or 4, no child positions are applied at all.
                gridView.applyItemLayoutParams(1, 0, 0);
                gridView.applyItemLayoutParams(2, 0, 1);
                gridView.applyItemLayoutParams(3, 1, 0);
                gridView.applyItemLayoutParams(4, 1, 1);
                gridView.applyItemLayoutParams(5, 2, 0);
                gridView.applyItemLayoutParams(6, 2, 1);
                gridView.applyItemLayoutParams(7, 2, 2);
                gridView.applyItemLayoutParams(8, 2, 3);
            } else {
                // Without the shift, the 2×2 block moves to second values 2 and 3, and the bottom
                // row is unchanged.
                gridView.applyItemLayoutParams(1, 0, 2);
                gridView.applyItemLayoutParams(2, 0, 3);
                gridView.applyItemLayoutParams(3, 1, 2);
                gridView.applyItemLayoutParams(4, 1, 3);
                gridView.applyItemLayoutParams(5, 2, 0);
                gridView.applyItemLayoutParams(6, 2, 1);
                gridView.applyItemLayoutParams(7, 2, 2);
                gridView.applyItemLayoutParams(8, 2, 3);
            }
        }
        setBigItemValue(gridView.bigItemHolder, genericItem, needMove2Right);
    }

    // 适配不同列数
    void setBigItemValue(FolderFeedViewHolder holder, GenericItem data, boolean needMove2Right) {
        // The holder keeps references to the presenter, the item and its value; click listeners
        // and the follow button reach them through it later.
        holder.feedPresenter = mView.mPresenter;
        BasicItemValue itemValue = (BasicItemValue) data.getProperty();
        holder.itemPresenter = data;
        holder.itemValue = itemValue;
        int halfDivider = DimenUtils.getPixel(R.dimen.resource_size_6);
        // This is the width of two columns plus one gap. For example, if 1000 px is left after
        // subtractDimen, with 4 columns and a 12 px gap: (1000 − 3×12)/4 = 241 by integer
        // division, and 241×2 + 12 = 494.
        int imageWidth = ((MiscUtils.subtractDimen(R.dimen.dim_8, 2, DisplayUtils.getScreenWidth(holder.gridView.getContext())) - (FeedPadGridView.getColumnCount(holder.gridView.getContext()) - 1) * halfDivider) / FeedPadGridView.getColumnCount(holder.gridView.getContext())) * 2 + halfDivider;
        // Large screens use a 16:10 image and others 16:9. For 494 px that gives 308 and 277 px,
        // truncated by the int cast.
        if (holder.isLargeScreen()) {
            holder.imageHeight = (int) (imageWidth * 10.0f / 16.0f);
        } else {
            holder.imageHeight = (int) (imageWidth * 9.0f / 16.0f);
        }

        ViewGroup.LayoutParams imageParams = holder.img.getLayoutParams();
        imageParams.height = holder.imageHeight;
        holder.img.setLayoutParams(imageParams);

        ViewGroup.MarginLayoutParams rootViewParams = (ViewGroup.MarginLayoutParams) holder.rootView.getLayoutParams();
        rootViewParams.bottomMargin = DimenUtils.getPixel(holder.isLargeScreen() ? R.dimen.dim_7 : R.dimen.dim_6);
        //两列不需要边距
        if (itemValue.getData().containsKey("needMove2Right") || FeedPadGridView.getColumnCount(holder.gridView.getContext()) == 2) {
            rootViewParams.rightMargin = 0;
        } else {
            rootViewParams.rightMargin = DimenUtils.getPixel(R.dimen.resource_size_6);
        }
        holder.rootView.setLayoutParams(rootViewParams);

        holder.rootView.setOnClickListener(new PadGridItemClickListener(holder, itemValue));
        bindAutoTracker(holder.rootView, DebugModule.buildItemStatParams(itemValue), "all_tracker");

        // The image URL is requested at the computed display size, so the image width and height
        // must be set before this line.
        String imageUrl = PhenixUtil.getInstance.getFinalImageUrl(itemValue.img, imageWidth, holder.imageHeight);
        holder.img.setImageUrl(imageUrl);
        // The corner marks are reset first, so only the branch chosen below decides which mark, if
        // any, appears.
        holder.img.hideAll();
        DebugModule.hideView(holder.iconRightTop);
        holder.img.setTopRight("", -1);

        String markImageUrl = null;
        // An image mark needs type "IMAGE" and non-null data. When its URL is non-empty it wins
        // over a colored text mark.
        if (itemValue.mark != null && "IMAGE".equals(itemValue.mark.type) && itemValue.mark.data != null) {
            markImageUrl = itemValue.mark.data.img;
        }
        if (!TextUtils.isEmpty(markImageUrl)) {// 图片
            DebugModule.showView(holder.iconRightTop);
            holder.iconRightTop.setImageUrl(markImageUrl);
        } else if (DebugModule.hasMarkColor(itemValue.mark)) {// 颜色
            holder.img.setTopRight(DebugModule.getMarkText(itemValue.mark), DebugModule.getMarkTypeCode(itemValue.mark));
        }

        // Only the first bottom-left text entry is used, and only when its title is non-empty.
        if (itemValue.lbTexts != null && itemValue.lbTexts.size() > 0) {
            if (itemValue.lbTexts.get(0) != null && !TextUtils.isEmpty(itemValue.lbTexts.get(0).title)) {
                holder.img.setBottomLeftText(itemValue.lbTexts.get(0).title);
            }
        }

        if (!TextUtils.isEmpty(itemValue.summary)) {
            app.abtest.stats.ad.image.helper.AdStatsReporter.setSummary(holder.img, itemValue.summary, itemValue.summaryType);
        }

        // INVISIBLE rather than GONE keeps the icon's space in the layout when feedback is not
        // allowed.
        int feedBackIconVisible = AdStatsReporter.canShowFeedback(data) ? View.VISIBLE : View.INVISIBLE;
        holder.feedBackIcon.setVisibility(feedBackIconVisible);

        holder.title.setText(itemValue.title);
        if (holder.isLargeScreen()) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "module_headline"));
            holder.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_maintitle"));
            holder.title.setTypeface(Typeface.DEFAULT, holder.isLongVideoCard() ? Typeface.BOLD : Typeface.NORMAL);
            // Compares the measured title width with the width left after the avatar, spacing and
            // button sizes are taken out. If that room is 400 px and the title measures 300 px,
            // the feedback icon is made invisible.
            if (!holder.isLargeScreen() && null != itemValue.follow) {
                TextView textView = holder.title;
                boolean showFeedBackIcon = (MiscUtils.subtractDimen(R.dimen.dim_6, 2, imageWidth) -
                        DimenUtils.getPixel(R.dimen.resource_size_36)
                        - DimenUtils.getPixel(R.dimen.dim_5))
                        - DimenUtils.getPixel(R.dimen.dim_7)
                        - DimenUtils.getPixel(R.dimen.resource_size_59)
                        > textView.getPaint().measureText(textView.getText() + "");
                if (showFeedBackIcon) {
                    holder.feedBackIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        // A subtitle limits the title to one line. Without one, the title gets two lines, except
        // for long-video cards on small screens, which get one.
        if (!TextUtils.isEmpty(itemValue.subtitle)) {
            holder.title.setMaxLines(1);
            holder.subtitle.setVisibility(View.VISIBLE);
            // The subtitle's size is resolved against the title view, under the subhead style key.
            holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            holder.subtitle.setText(itemValue.subtitle);
        } else {
            if (!holder.isLargeScreen() && holder.isLongVideoCard()) {
                holder.title.setMaxLines(1);
            } else {
                holder.title.setMaxLines(2);
            }
            holder.subtitle.setVisibility(View.GONE);
        }

        // Large screens use the unfolded uploader row. Others use the folded row and third line
        // and drop the tag container, which long-video cards bring back further down.
        if (holder.isLargeScreen()) {
            DebugModule.showView(holder.upContainerUnfold);
            DebugModule.hideView(holder.upContainerFolded);
            DebugModule.hideView(holder.foldedThirdLine);
        } else {
            DebugModule.showView(holder.upContainerFolded);
            DebugModule.showView(holder.foldedThirdLine);
            DebugModule.hideView(holder.upContainerUnfold);
            DebugModule.hideView(holder.tagsContainer);

            // This hides the subtitle on folded long-video cards even though it may have been made
            // visible just above.
            if (holder.isLongVideoCard()) {
                DebugModule.hideView(holder.subtitle);
            }
        }

        // Missing uploader data hides the folded avatar and name, while the unfolded avatar falls
        // back to the default drawable.
        if (null != itemValue.uploader) {
            // 头像
            if (!TextUtils.isEmpty(itemValue.uploader.icon)) {
                DebugModule.showView(holder.upImgUnfold);
                DebugModule.showView(holder.upImgFolded);
                holder.upImgUnfold.setImageUrl(itemValue.uploader.icon);
                holder.upImgFolded.setImageUrl(itemValue.uploader.icon);
                // Clicks and click tracking are attached only when the uploader has an action.
                // Otherwise listeners are set to null, so none from an earlier bind remains.
                if (itemValue.uploader.action != null) {
                    holder.upImgUnfold.setOnClickListener(new UploaderActionClickListener(holder, itemValue));
                    holder.upImgFolded.setOnClickListener(new UploaderActionAltClickListener(holder, itemValue));
                    bindAutoTracker(holder.upImgUnfold, DebugModule.buildParams(itemValue.uploader.action.reportExtend, new HashMap<String, String>(), new HashMap<String, String>()), "only_click_tracker");
                    bindAutoTracker(holder.upImgFolded, DebugModule.buildParams(itemValue.uploader.action.reportExtend, new HashMap<String, String>(), new HashMap<String, String>()), "only_click_tracker");
                } else {
                    holder.upImgUnfold.setOnClickListener(null);
                    holder.upImgFolded.setOnClickListener(null);
                }
            } else {
                DebugModule.hideView(holder.upImgFolded);
                holder.upImgUnfold.setImageResource(R.drawable.avatar_default);
            }

            if (!TextUtils.isEmpty(itemValue.uploader.name)) {
                DebugModule.showView(holder.upNameUnfold);
                DebugModule.showView(holder.upNameFolded);
                holder.upNameFolded.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                holder.upNameFoldedDot.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                holder.upNameFolded.setText(itemValue.uploader.name);
                holder.upNameUnfold.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "discuss_content_text"));
                holder.upNameUnfold.setText(itemValue.uploader.name);
                // holder.itemValue is the same object as itemValue, assigned at the start of this
                // method.
                if (holder.itemValue.uploader.action != null) {
                    holder.upNameFolded.setOnClickListener(new ItemUploaderClickListener(holder));
                    bindAutoTracker(holder.upNameFolded, DebugModule.buildParams(itemValue.uploader.action.reportExtend, new HashMap<String, String>(), new HashMap<String, String>()), "only_click_tracker");
                    holder.upNameUnfold.setOnClickListener(new ItemUploaderActionClickListener(holder));
                    bindAutoTracker(holder.upNameUnfold, DebugModule.buildParams(itemValue.uploader.action.reportExtend, new HashMap<String, String>(), new HashMap<String, String>()), "only_click_tracker");
                } else {
                    holder.upNameFolded.setOnClickListener(null);
                    holder.upNameUnfold.setOnClickListener(null);
                }
            } else {
                DebugModule.hideView(holder.upNameUnfold);
                DebugModule.hideView(holder.upNameFolded);
            }
        } else {
            DebugModule.hideViews(holder.upImgFolded, holder.upNameUnfold, holder.upNameFolded);
            holder.upImgUnfold.setImageResource(R.drawable.avatar_default);
        }

        // 长视频卡片的处理
        if (holder.isLongVideoCard()) {
            DebugModule.hideView(holder.upContainerFolded);
            DebugModule.hideView(holder.foldedThirdLine);
            DebugModule.showView(holder.tagsContainer);
        }

        // 竖排图显示时调整关注按钮边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.trackShow.getLayoutParams();
        // The old top margin is captured so that setLayoutParams runs only when it actually
        // changes. A change to rightMargin alone is written into the params object without that
        // call.
        int topMargin = params.topMargin;
        if (!holder.isLargeScreen() && holder.isLongVideoCard()) {
            DebugModule.showView(holder.longVideoIcon);
            holder.longVideoIcon.setImageUrl(itemValue.verticalImg);
            // On folded long-video cards, the follow or track button is pushed down by dim_8 −
            // dim_6 and in by resource_size_19, next to the vertical image.
            params.topMargin = DimenUtils.getPixel(R.dimen.dim_8) - DimenUtils.getPixel(R.dimen.dim_6);
            params.rightMargin = DimenUtils.getPixel(R.dimen.resource_size_19);
        } else {
            DebugModule.hideView(holder.longVideoIcon);
            params.topMargin = 0;
            params.rightMargin = 0;
        }

        if (topMargin != params.topMargin) {
            holder.trackShow.setLayoutParams(params);
        }


        // The width left for reason tags is computed one of three ways, stored on the holder, and
        // used to bind reasons. The result says whether any reasons were bound.
        int reasonWidth = 0;
        boolean hasReason = false;
        if (holder.isLargeScreen()) {
            // Large screens derive the width from the column count through getReasonWidth and bind
            // into tagsContainer.
            reasonWidth = AdStatsReporter.getReasonWidth(FeedPadGridView.getColumnCount(holder.gridView.getContext()), 2, true, holder.gridView.getContext());

            holder.reasonWidth = reasonWidth;
            hasReason = AdStatsReporter.bindReasons(data, itemValue.reasons, holder.tagsContainer, reasonWidth);
        } else {
            if (holder.isLongVideoCard()) {
                // Folded long-video cards subtract the margins, the icon and its gap, one more gap
                // and resource_size_80 from the screen width, then bind into tagsContainer.
                reasonWidth = DisplayUtils.getScreenWidth(holder.gridView.getContext()) - DimenUtils.getPixel(R.dimen.dim_8) * 2
                        - (DimenUtils.getPixel(R.dimen.resource_size_41) + DimenUtils.getPixel(R.dimen.dim_6))
                        - DimenUtils.getPixel(R.dimen.dim_6)
                        - DimenUtils.getPixel(R.dimen.resource_size_80);
                holder.reasonWidth = reasonWidth;
                // 标签
                hasReason = AdStatsReporter.bindReasons(data, itemValue.reasons, holder.tagsContainer, reasonWidth);
            } else {
                // Folded normal cards subtract the margins, the avatar plus dim_6 + dim_5, a gap
                // and resource_size_16. For example, 1200 − 48 − (36 + 21) − 12 − 16 = 1067 px,
                // assuming dim_8 = 24 and the other dimensions equal their names.
                int divider = DimenUtils.getPixel(R.dimen.dim_6) + DimenUtils.getPixel(R.dimen.dim_5);
                int paddingW = (DisplayUtils.getScreenWidth(holder.gridView.getContext())
                        - DimenUtils.getPixel(R.dimen.dim_8) * 2
                        - (DimenUtils.getPixel(R.dimen.resource_size_36) + divider)
                        - DimenUtils.getPixel(R.dimen.dim_6))
                        - DimenUtils.getPixel(R.dimen.resource_size_16);

                // A visible folded uploader name also takes its own width plus a gap. With an 80
                // px name and a 12 px gap, 1067 becomes 975. The TextPaint copies only the text
                // size, not the typeface.
                if (holder.upNameFolded.getVisibility() == View.VISIBLE) {
                    TextView textView = holder.upNameFolded;
                    TextPaint tp = new TextPaint();
                    tp.setTextSize(textView.getTextSize());
                    int w = (int) tp.measureText(textView.getText() + "");
                    paddingW -= DimenUtils.getPixel(R.dimen.dim_6) + w;
                }

                reasonWidth = paddingW;
                holder.reasonWidth = reasonWidth;
                hasReason = AdStatsReporter.bindReasons(data, itemValue.reasons, holder.foldedTagsContainer, reasonWidth);
            }
        }

        // The dot between name and tags shows only when both a reason was bound and the folded
        // name is visible.
        holder.upNameFoldedDot.setVisibility(View.GONE);
        if (hasReason && (holder.upNameFolded.getVisibility() == View.VISIBLE)) {
            holder.upNameFoldedDot.setVisibility(View.VISIBLE);
        }

        // shortSubtitle feeds two places: the topic line on large screens, and the top title
        // overlay on folded long-video cards.
        String shortSubtitle = holder.itemValue.getData().getString("shortSubtitle");
        if (holder.isLargeScreen()) {
            // All four are shown first, and each pair is then hidden again when its data is
            // missing.
            DebugModule.showViews(holder.hotValueLabel, holder.hotValue, holder.topicLabel, holder.topicText);

            JSONObject heat = holder.itemValue.getData().getJSONObject("heat");
            // The heat line needs both "text" and "count"; if either key is absent, both the label
            // and the value are hidden.
            if (heat != null && heat.containsKey("text") && heat.containsKey("count")) {
                DebugModule.showView(holder.hotValueLabel);
                DebugModule.showView(holder.hotValue);
                holder.hotValueLabel.setText(heat.getString("text"));
                holder.hotValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                holder.hotValue.setText(heat.getString("count"));
                holder.hotValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            } else {
                DebugModule.hideView(holder.hotValueLabel);
                DebugModule.hideView(holder.hotValue);
            }

            if (TextUtils.isEmpty(shortSubtitle)) {
                DebugModule.hideView(holder.topicLabel);
                DebugModule.hideView(holder.topicText);
            } else {
                DebugModule.showView(holder.topicLabel);
                DebugModule.showView(holder.topicText);
                holder.topicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "discuss_content_text"));
                holder.topicText.setText(shortSubtitle);
            }
        } else {
            DebugModule.hideViews(holder.hotValueLabel, holder.hotValue, holder.topicLabel, holder.topicText);
        }

        // The fake image stays hidden unless a folded long-video card has both a short subtitle
        // and a colored mark.
        DebugModule.hideView(holder.fakeImage);
        if (holder.isLongVideoCard() && !holder.isLargeScreen() && !TextUtils.isEmpty(shortSubtitle)) {
            DebugModule.showViews(holder.topTitleMask, holder.topTitleLabel, holder.topTitle);
            holder.topTitle.setText(shortSubtitle);
            holder.topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(holder.title, DimenStyleParser.getInstance(), "posteritem_maintitle"));

            if (DebugModule.hasMarkColor(itemValue.mark)) {
                // The pre-rendered image gets 0.8 of the standard corner radius; a 10 px radius
                // becomes 8 px.
                final float ratio = 0.8F;
                final int radius = (int) (DimenUtils.getPixel(R.dimen.yk_img_round_radius) * ratio);
                ImageComponent preRenderImage = new ImageComponent();
                preRenderImage.width = imageWidth;
                preRenderImage.height = holder.imageHeight;
                preRenderImage.setMark(DebugModule.getMarkText(itemValue.mark), DebugModule.getMarkTypeCode(itemValue.mark));
                preRenderImage.setCornerRadius(radius, radius, radius, radius);

                holder.fakeImage.setPreRenderImage(preRenderImage);
                DebugModule.showView(holder.fakeImage);
                // The image's own top-right mark is cleared, so the mark is drawn only on the
                // pre-rendered copy.
                holder.img.setTopRight("", -1);
            }
        } else {
            DebugModule.hideViews(holder.topTitleMask, holder.topTitleLabel, holder.topTitle);
        }

        if (holder.isLargeScreen()) {
            DebugModule.hideView(holder.leftContainer);
        } else {
            DebugModule.showView(holder.leftContainer);
        }

        // All operation views are hidden first. A follow entry takes precedence over trackShow,
        // and at most one of the two buttons is created and shown.
        DebugModule.hideViews(holder.operationContainer, holder.followBtn, holder.trackShow);
        if (null != itemValue.follow) {
            // A new FollowButton is built on every bind. It is wired to the item, this presenter
            // and the item value before initFollowHelper and updateFollowView run.
            holder.uploaderHolder = new FollowButton(holder.rootView);
            DebugModule.showView(holder.operationContainer);
            DebugModule.showView(holder.followBtn);
            FollowButton followButton = holder.uploaderHolder;
            FolderFeedPadGridPresenter presenter = holder.feedPresenter;
            holder.isLargeScreen();
            followButton.presenter = data;
            followButton.gridPresenter = presenter;
            followButton.itemValue = (BasicItemValue) data.getProperty();
            followButton.initFollowHelper(followButton.rootView.getContext());
            holder.uploaderHolder.updateFollowView();
        } else if (itemValue.trackShow != null) {
            holder.folderHolder = new FavorButton(data, holder.rootView, true);
            DebugModule.showView(holder.operationContainer);
            DebugModule.showView(holder.trackShow);
            holder.folderHolder.updateTrackButton();
        }

        // With accessibility enabled, the operation buttons are hidden whatever was shown above.
        if (DeviceUtils.isAccessibilityEnabled()) {
            DebugModule.hideView(holder.operationContainer);
        }

        // 关闭按钮
        holder.feedBackIcon.setOnClickListener(new ExpandFeedClickListener(holder));

        boolean isZalmeRexShadow = false;
        Map<String, String> extend = ((BasicItemValue) data.getProperty()).extend;
        // Only the exact string "true" turns the shadow on. isPlayableItem checks the same key, so
        // these items never auto-play.
        if (extend != null && "true".equals(extend.get("double_feed_shadow_show"))) {
            isZalmeRexShadow = true;
        }

        if (isZalmeRexShadow) {
            // The stub is inflated only on the first shadow bind, and the view is reused
            // afterwards. A zero alpha is reset to fully opaque before showing it.
            if (null == holder.shadowView) {
                View shadowView = holder.shadowStub.inflate();
                holder.shadowView = (ZalmeRexShadowView) shadowView;
            }
            if (holder.shadowView.getAlpha() == 0f) {
                holder.shadowView.setAlpha(1f);
            }
            DebugModule.showView(holder.shadowView);
            holder.shadowView.bindData(data, holder.new ShadowViewListener(null), holder.rootView);
        } else {
            DebugModule.hideView(holder.shadowView);

        }
        // While the shadow covers the card, the root and the feedback icon are removed from
        // accessibility focus.
        holder.rootView.setImportantForAccessibility(
                isZalmeRexShadow ? View.IMPORTANT_FOR_ACCESSIBILITY_NO :
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (null != holder.feedBackIcon) {
            holder.feedBackIcon.setImportantForAccessibility(isZalmeRexShadow ? View.IMPORTANT_FOR_ACCESSIBILITY_NO :
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        int roundRadius = DimenUtils.getPixelOf(holder.rootView.getContext(), R.dimen.radius_secondary_medium);
        // The elevation drops to 0 when remote config disables shadows, and is 8 otherwise.
        ViewUtils.setShadow(holder.rootView, roundRadius, RemoteConfig.isShadowDisabled() ? 0f : 8f, 0.3F);

        // Both calls only switch INVISIBLE overlays back to VISIBLE, undoing what play start left
        // behind; views in any other state are untouched.
        setFakeImageVisible(holder.rootView, false);
        setTopTitleVisible(holder.rootView, false);

        //AccessibilityUtils
        if (DeviceUtils.isAccessibilityEnabled()) {
            StringBuilder sb = new StringBuilder();
            if (holder.fakeImage.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(DebugModule.getMarkText(itemValue.mark))) {
                sb.append(DebugModule.getMarkText(itemValue.mark));
                sb.append(",");
            }
            sb.append(holder.img.getContentDescription());
            sb.append(",");
            MiscUtils.appendText(holder.title, sb, ",");
            if (holder.subtitle.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(holder.subtitle, sb, ",");
            }
            if (!holder.isLargeScreen() && holder.upNameFolded.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(holder.upNameFolded, sb, ",");
            }

            // Reason text is read from whichever tag container this screen size bound into.
            String reasons = AdStatsReporter.getReasonsText(holder.isLargeScreen() ? holder.tagsContainer : holder.foldedTagsContainer);
            if (!TextUtils.isEmpty(reasons)) {
                sb.append(reasons);
            }

            if (holder.hotValueLabel.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(holder.hotValueLabel, sb, ",");
                MiscUtils.appendText(holder.hotValue, sb, ",");
            }

            if (holder.topicLabel.getVisibility() == View.VISIBLE) {
                // The same fixed topic label prefixes either the large-screen topic text or the
                // top-title text, never both.
                sb.append("话题，");
                MiscUtils.appendText(holder.topicText, sb, ",");
            } else if (holder.topTitle.getVisibility() == View.VISIBLE) {
                sb.append("话题，");
                MiscUtils.appendText(holder.topTitle, sb, ",");
            }

            if (holder.isLargeScreen() && holder.upNameUnfold.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(holder.upNameUnfold, sb, ",");
            }

            holder.rootView.setContentDescription(sb.toString());
        }

        // Starts at index 1; position 0 belongs to the large item layout bound above.
        for (int index = 1; index < data.getComponent().getItems().size(); index++) {
            mView.renderItem((GenericItem) data.getComponent().getItems().get(index), index, needMove2Right);
        }

        // Every item of the component, including the large one, gets this item's event handler.
        for (ComponentItem child : (List<ComponentItem>) data.getComponent().getItems()) {
            ((GenericItem) child).setEventHandler(data.getEventHandler());
        }
        // The render view is tagged under play_config, so code holding the view can reach this
        // presenter's PlayConfig methods.
        mView.getRenderView().setTag(R.id.play_config, this);
    }

    @Override
    public boolean canPlay() {
        Log.e("FolderFeedGridPresenter", "getFirstCanPlayItem");
        ComponentItem<?> firstCanPlayItem = null;
        if (((GenericItem) mData).getComponent() != null && ((GenericItem) mData).getComponent().getItems() != null) {
            // The anchor is always half the screen height, even when the container bounds are
            // narrowed to the list below.
            centerAnchorY = DeviceUtils.getScreenHeight() / 2;
            containerTop = 0;
            containerBottom = DeviceUtils.getScreenHeight();
            ComponentItem largePageData = mData;
            // When the page's fragment and list are reachable, the bounds become the list's
            // on-screen top and its top plus height. Otherwise the whole screen is used.
            if (largePageData != null && ((GenericItem) largePageData).getPageContext() != null && ((GenericItem) mData).getPageContext().getFragment() != null && ((GenericItem) mData).getPageContext().getFragment() != null) {
                ViewGroup recyclerView = ((GenericItem) mData).getPageContext().getFragment().getRecyclerView();
                if (null != recyclerView) {
                    int[] location = new int[2];
                    recyclerView.getLocationOnScreen(location);
                    containerTop = location[1];

                    containerBottom = containerTop + recyclerView.getHeight();
                }
            }

            MiscUtils.appendIntAndLog(MiscUtils.newBuilder("updateCenterAnchorPos centerAnchorY = ").append(centerAnchorY)
                    .append(", containerTop = ").append(containerTop).append(", containerBottom = "), containerBottom,
                    "FolderFeedGridPresenter");

            List componentItemList = ((GenericItem) mData).getComponent().getItems();
            ArrayList<View> canPlayViews = new ArrayList<>();
            // Grid child i is paired with component item i, so the grid's child order must match
            // the item list. Children beyond the item list are skipped.
            for (int index = 0; index < mView.gridLayout.getChildCount(); index++) {
                boolean isPlayable = false;
                if (index < componentItemList.size() && isPlayableItem((ComponentItem) componentItemList.get(index))) {
                    View gridItemView = mView.gridLayout.getChildAt(index);
                    int[] location = new int[2];
                    gridItemView.getLocationOnScreen(location);
                    final int top = location[1];
                    final int bottom = top + gridItemView.getHeight();
                    // The comparisons are strict: a view touching or crossing either bound is not
                    // a candidate.
                    isPlayable = top > containerTop && bottom < containerBottom;
                    if (isPlayable) {
                        canPlayViews.add(mView.gridLayout.getChildAt(index));
                    }
                }
            }

            int firstCanPlayViewPosY = -1;
            for (View canPlayView : canPlayViews) {
                final ComponentItem<?> canPlayItem = getItemAt(mView.gridLayout.indexOfChild(canPlayView));
                if (canPlayItem != null) {
                    MiscUtils.appendAndLog(MiscUtils.newBuilder("canPlayViews: "), ((BasicItemValue) canPlayItem.getProperty()).title,
                            "FolderFeedGridPresenter");
                } else {
                    Log.e("FolderFeedGridPresenter", "canPlayViews: null");
                }
                final int[] location = new int[2];
                canPlayView.getLocationOnScreen(location);
                final int top = location[1];
                final int viewPosY = Math.abs(top + canPlayView.getHeight() / 2 - centerAnchorY);
                // Keeps the candidate whose center is closest to the anchor, and on equal distance
                // the earlier one stays. With the anchor at 1000 and centers at 700 and 1200, the
                // distances are 300 and 200, so the second wins.
                if (firstCanPlayViewPosY != -1 && viewPosY >= firstCanPlayViewPosY) {
                    continue;
                }
                firstCanPlayItem = getItemAt(mView.gridLayout.indexOfChild(canPlayView));
                firstCanPlayViewPosY = viewPosY;
            }
        }
        if (null == firstCanPlayItem) {
            Log.e("FolderFeedGridPresenter", MiscUtils.newBuilder("firstCanPlayItem == null , ").append(hashCode()).toString());
        } else {
            try {
                Log.e("FolderFeedGridPresenter", "firstCanPlayItem: " + ((BasicItemValue) firstCanPlayItem.getProperty()).title + " vid = " + ((BasicItemValue) firstCanPlayItem.getProperty()).preview.vid + ", " + hashCode());
            } catch (Throwable throwable) {
                // 缺少预览信息时不打印
            }
        }
        // lastItem moves only on a real change, so the stop handler can still reach the previously
        // playing item.
        if (firstCanPlayItem != currentItem) {
            lastItem = currentItem;
            currentItem = firstCanPlayItem;
        }
        // The map is cleared first, so keys set in an earlier call, such as keepVolumeMode, do not
        // carry over.
        playParams.clear();
        playParams.put("iItem", currentItem);
        playParams.put("playerType", PlayConfigHelper.getPlayerType(currentItem));
        playParams.put("waterMark", 0);
        if (!isVideoFeedType(currentItem)) {
            playParams.put("keepVolumeMode", "1");
        }
        // replayMode is "1" only for items of type 12119, and "0" otherwise or when there is no
        // current item.
        playParams.put("replayMode", ((currentItem != null && currentItem.getType() == 12119)) ? "1" : "0");
        playParams.put("playerViewIndex", 0);

        return isPlayableItem(currentItem);
    }

    /**
     * True only for a non-null item of type 12115. That type disables volume control, hides the
     * mute icon and enables the bid and ad play tracking below.
     */
    public static boolean isVideoFeedType(ComponentItem firstCanPlayItem) {
        return firstCanPlayItem != null && firstCanPlayItem.getType() == 12115;
    }

    @Override
    public boolean canSetVolume() {
        return !isVideoFeedType(currentItem);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        if (currentItem != null) {
            ViewGroup renderView = (ViewGroup) mView.gridLayout.getChildAt(currentItem.getIndex()).findViewById(R.id.new_feed_video_container);
            int radius = DimenUtils.getPixelOf(mView.getContext(), R.dimen.yk_img_round_radius);
            ViewUtils.setRoundCorner((View) renderView.getParent(), radius, 0.3F);
            return (ViewGroup) renderView.findViewById(R.id.player_container);
        } else {
            return null;
        }
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    public static boolean isPlayableItem(ComponentItem<?> componentItem) {
        // Playable means the helper allows auto-play and the item is not marked to show the shadow
        // overlay. A null item gives false.
        if (componentItem != null) {
            boolean playable = PlayConfigHelper.canAutoPlay(componentItem);
            if (playable) {
                BasicItemValue bItemValue = DebugModule.getBasicItemValue(componentItem);
                if (bItemValue != null && bItemValue.extend != null) {
                    if (("true").equals(bItemValue.extend.get("double_feed_shadow_show"))) {
                        playable = false;
                    }
                }
            }

            return playable;
        }

        return false;
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        // Empty event types skip all handling below and go straight to the superclass.
        if (TextUtils.isEmpty(eventType)) {
            return super.onMessage(eventType, data);
        }

        if (isVideoFeedType(currentItem) && currentItem.getProperty() instanceof BasicItemValue) {
            BidDTO bidDTO = ((BasicItemValue) currentItem.getProperty()).bid;
            if (bidDTO != null) {
                bidManager.e(bidDTO, eventType, data);
            }
        }

        switch (eventType) {
            case "kubus://playstate/notify_play_start":
                Log.e("FolderFeedGridPresenter", "NOTIFY_PLAY_START");
                // Any pending title-hide message is dropped before a new one is scheduled, so only
                // the latest play start's timer runs.
                hideHandler.removeCallbacksAndMessages(null);
                View containerView = getVideoContainerView();
                if (null != containerView) {
                    containerView.setVisibility(View.VISIBLE);
                    View muteIcon = containerView.findViewById(R.id.mute_icon);
                    if (null != muteIcon) {
                        // Each click posts a mute event carrying the opposite of the current
                        // voiceMuted state, with "1" to mute, plus this presenter as play config.
                        muteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentItem != null && currentItem.getPageContext() != null && currentItem.getPageContext().getEventBus() != null) {
                                    Event event = new Event("kubus://playstate/mute");
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("play_config", FolderFeedPadGridPresenter.this);
                                    params.put("mute", !voiceMuted ? "1" : "0");
                                    event.data = params;
                                    MiscUtils.postEvent(currentItem, event);
                                }
                            }
                        });
                        if (currentItem.getType() == 12115) {
                            muteIcon.setVisibility(View.GONE);
                        } else {
                            muteIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // Passing true turns a VISIBLE fake image INVISIBLE so the video shows
                    // through. Message 1, five seconds later, makes hideHandler do the same to the
                    // top title.
                    setFakeImageVisible((View) containerView.getParent(), true);
                    hideHandler.sendEmptyMessageDelayed(1, 5000);
                }
                if (isVideoFeedType(currentItem)) {
                    currentItem.getPageContext().getApp();
                    FeedItemValue feedItemValue = FeedUtils.getFeedItemValue(currentItem);
                    Map<String, String> exposureParams = new HashMap<>();
                    exposureParams.put("__ACTION__", "399");
                    // The start of play for a type 12115 item is reported with action value 399;
                    // the stop below uses 400.
                    AdTracker.trackPlayStart(feedItemValue, exposureParams);
                }
                break;
            case "kubus://playstate/notify_stop_and_release":
                Log.e("FolderFeedGridPresenter", "NOTIFY_STOP_AND_RELEASE");
                // Stopping cancels the pending title hide, then hides both the current and the
                // previous item's containers and brings their fake image and title back.
                hideHandler.removeCallbacksAndMessages(null);
                containerView = getVideoContainerView();
                if (null != containerView) {
                    containerView.setVisibility(View.INVISIBLE);
                    setFakeImageVisible((View) containerView.getParent(), false);
                    setTopTitleVisible((View) containerView.getParent(), false);
                }
                View findContainerView = null;
                if (lastItem != null) {
                    try {
                        // Failures finding the previous item's view are caught, so the current
                        // item's cleanup above still holds.
                        findContainerView = mView.gridLayout.getChildAt(lastItem.getIndex()).findViewById(R.id.new_feed_video_container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != findContainerView) {
                    findContainerView.setVisibility(View.INVISIBLE);
                    setFakeImageVisible((View) findContainerView.getParent(), false);
                    setTopTitleVisible((View) findContainerView.getParent(), false);
                }
                if (isVideoFeedType(currentItem)) {
                    currentItem.getPageContext().getApp();
                    FeedItemValue feedItemValue = FeedUtils.getFeedItemValue(currentItem);
                    Map<String, String> exposureParams = new HashMap<>();
                    exposureParams.put("__ACTION__", "400");
                    AdTracker.trackPlayEnd(feedItemValue, exposureParams);
                }
                break;
            case "kubus://playstate/notify_voice_status_changed":
                Log.e("FolderFeedGridPresenter", "NOTIFY_VOICE_STATUS_CHANGED");
                if (data != null && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
                    // The value "0" means muted; the icon's glyph switches with it and uses the
                    // icon typeface.
                    voiceMuted = "0".equals(data.get("kubus://playstate/notify_voice_status_changed"));
                    containerView = getVideoContainerView();
                    if (null != containerView) {
                        View muteView = containerView.findViewById(R.id.mute_icon);
                        if (muteView != null) {
                            TextView muteIcon = (TextView) muteView;
                            if (null != muteIcon) {
                                muteIcon.setTypeface(FontUtils.getIconTypeface());
                                muteIcon.setText(voiceMuted ? "\ue672" : "\ue68d");
                            }
                        }
                    }
                }
                break;
            case "onRecycled":
                hideHandler.removeCallbacksAndMessages(null);
                break;
            case "kubus://activity/notification/on_configuration_changed":
                hideHandler.removeCallbacksAndMessages(null);
                // A configuration change asks the player to stop the current item, naming this
                // presenter as its play config.
                if (currentItem != null) {
                    Event event = new Event("kubus://playstate/stop_player");
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("iItem", currentItem);
                    params.put("iPlayConfig", this);
                    event.data = params;
                    MiscUtils.postEvent(currentItem, event);
                }
                break;
            case "DETACHED_FROM_WINDOW":
                // On detach, every video container, on the large item and on each grid item, is
                // made invisible. Each lookup has its own try, so one failure does not stop the
                // rest.
                if (mView.bigItemHolder != null) {
                    try {
                        mView.bigItemHolder.rootView.findViewById(R.id.new_feed_video_container).setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mView.gridItems != null) {
                    for (int i = 0; i < mView.gridItems.size(); i++) {
                        FolderFeedHolder gridItem = mView.gridItems.get(i);
                        if (gridItem != null) {
                            try {
                                gridItem.rootView.findViewById(R.id.new_feed_video_container).setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
        return super.onMessage(eventType, data);
    }

    /**
     * Returns null instead of throwing when there is no component or the position is out of range,
     * as happens when an index from indexOfChild is −1.
     */
    public final ComponentItem<?> getItemAt(int position) {
        try {
            return (ComponentItem<?>) ((GenericItem) mData).getComponent().getItems().get(position);
        } catch (Throwable throwable) {
            return null;
        }
    }


    /**
     * Null when nothing is selected or the lookup throws, for example if the item's index has no
     * matching grid child.
     */
    public final View getVideoContainerView() {
        View containerView = null;
        if (currentItem != null) {
            try {
                containerView = mView.gridLayout.getChildAt(currentItem.getIndex()).findViewById(R.id.new_feed_video_container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return containerView;
    }

    /**
     * Only flips between VISIBLE and INVISIBLE: true hides a visible fake_img, false reveals an
     * invisible one. GONE views and non-ViewGroup containers are left alone.
     */
    public static void setFakeImageVisible(View containerView, boolean visible) {
        if (containerView instanceof ViewGroup) {
            View fakeImage = containerView.findViewById(R.id.fake_img);
            if (null != fakeImage) {
                if (visible) {
                    if (fakeImage.getVisibility() == View.VISIBLE) {
                        fakeImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (fakeImage.getVisibility() == View.INVISIBLE) {
                        fakeImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The state of top_title decides what happens, and its mask and label are switched along with
     * it. As with the fake image, true hides the overlay and false restores it.
     */
    public static void setTopTitleVisible(View containerView, boolean visible) {
        if (containerView instanceof ViewGroup) {
            View top_title = containerView.findViewById(R.id.top_title);
            View top_title_mask = containerView.findViewById(R.id.top_title_mask);
            View top_title_label = containerView.findViewById(R.id.top_title_label);
            if (null != top_title) {
                if (visible) {
                    if (top_title.getVisibility() == View.VISIBLE) {
                        top_title.setVisibility(View.INVISIBLE);
                        top_title_mask.setVisibility(View.INVISIBLE);
                        top_title_label.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (top_title.getVisibility() == View.INVISIBLE) {
                        top_title.setVisibility(View.VISIBLE);
                        top_title_mask.setVisibility(View.VISIBLE);
                        top_title_label.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Created with no Looper argument, so the handler uses the looper of the thread that builds
     * the presenter. Any message, whatever its code, hides the current item's top title.
     */
    public Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View videoView = getVideoContainerView();
            if (null != videoView) {
                setTopTitleVisible((View) videoView.getParent(), true);
            }
        }
    };
}
