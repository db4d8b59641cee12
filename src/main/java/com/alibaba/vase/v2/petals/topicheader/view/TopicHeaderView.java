/*
 * Binds a topic detail DTO to a header view: a background image or a fallback picture, a title
 * with leading and activity icons, a description, a follow button, join and interaction counts,
 * and at most one banner item in a list. The constructor finds the child views, wires the follow
 * click listener and reads the topic id and source from the launching activity's URI. bindData
 * does all the binding and posts the title layout and the follow button drawing until those views
 * are laid out. onFollow reflects a follow toggle, updateFollowButton paints the pill-shaped
 * button into a cached bitmap, and setCountText splits a trailing unit off a count.
 */
package com.alibaba.vase.v2.petals.topicheader.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.a.a.i2.topicheader.TopicHeaderComponent;
import c.a.a.a.a.i2.topicheader.TopicHeaderToggleListener;
import core.helper.text.builder.StringHelper;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import app.feed.util.ImageUrlCache;
import app.core.resource.util.FontUtils;
import app.core.theme.manager.ThemeManager4;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.topicheader.TitleTextLayout;
import com.alibaba.vase.v2.petals.topicheader.contract.TopicHeaderViewContract$Presenter;
import com.alibaba.vase.v2.petals.topicheader.contract.TopicHeaderViewContract$View;
import com.alibaba.vase.v2.util.CustomTypefaceSpan;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.property.TopicDetailPageDTO;
import com.youku.arch.v2.pom.feed.property.TopicHeaderBannerDTO;
import com.youku.arch.v2.pom.feed.property.TopicRelatedCirclesDTO;
import com.youku.arch.v2.pom.feed.property.TopiceRelatedDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TopicHeaderView extends AbsView<TopicHeaderViewContract$Presenter> implements TopicHeaderViewContract$View<Object, TopicHeaderViewContract$Presenter> {
    /**
     * Cached background drawable whose bitmap is created once, at the follow view's size on the
     * first updateFollowButton call, and redrawn in place on later calls; a later size change of
     * the view is not reflected in it.
     */
    public BitmapDrawable buttonBackground;
    /**
     * Outline path for the followed state, built once from the view's size at first use and reused
     * afterwards.
     */
    public Path buttonPath;
    public View countLayout;
    /**
     * Last non-null DTO passed to bindData; it is also handed to the hosting context when that
     * context implements ICanSetTopicHeaderData.
     */
    public TopicDetailPageDTO detailPage;
    public TextView followView;
    public View headerImageLayout;
    public View headerMaskView;
    public TUrlImageView headerImage;
    public TextView interactCountView;
    public TextView interactSuffixView;
    public TextView joinCountView;
    public TextView joinSuffixView;
    public TextView longDescView;
    /**
     * Anti-aliased paint created lazily and shared by the filled and outlined styles; its color is
     * set on every call, and its style is set on every call for whichever state is drawn.
     */
    public Paint paint;
    public TUrlImageView rightImage;
    /**
     * Value of the source_from query parameter of the launching activity's intent URI, or null
     * when there is none; used as a tracking argument for the banner item.
     */
    public String sourceFrom;
    public TopicHeaderComponent topicListModule;
    /**
     * Value of the Id query parameter from the same URI; passed to the presenter and used as the
     * eventid tracking argument.
     */
    public String topicId;
    public TitleTextLayout titleLayout;

    /**
     * Draws the rounded follow button background: an outline when followed, a filled pill otherwise.
     */
    public void updateFollowButton(boolean isFollowed) {
        // Colors are picked per theme and per follow state; in both themes the followed state uses
        // one color for both the text and the outline.
        int buttonColor;
        int textColor;
        if (ThemeManager4.instance.isDarkMode()) {
            textColor = isFollowed ? -1 : -14540254;
            buttonColor = isFollowed ? -1 : -13700135;
        } else {
            textColor = isFollowed ? -12434875 : -13700135;
            buttonColor = isFollowed ? -12434875 : -14540254;
        }
        this.followView.setTextColor(textColor);
        // This size serves both as the outline stroke width and as the source of the inset
        // computed below.
        float dimension = this.followView.getResources().getDimension(R.dimen.resource_size_1);
        if (this.buttonBackground == null) {
            // The bitmap takes the view's current width and height, so this method needs a
            // laid-out view; bindData posts its call for that reason.
            this.buttonBackground = new BitmapDrawable(getRenderView().getResources(), Bitmap.createBitmap(this.followView.getWidth(), this.followView.getHeight(), Bitmap.Config.ARGB_8888));
        }
        Canvas canvas = new Canvas(this.buttonBackground.getBitmap());
        // Clearing the bitmap first means switching between the filled and outlined states leaves
        // no leftover pixels.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (this.paint == null) {
            Paint newPaint = new Paint();
            this.paint = newPaint;
            newPaint.setAntiAlias(true);
        }
        this.paint.setColor(buttonColor);
        // Half the view height is the end radius, so both ends of the button are full semicircles.
        float height = ((float) this.followView.getHeight()) / 2.0f;
        // The inset is half the stroke rounded up: a stroke of 3.0 px gives (int) 1.5 = 1, and
        // since 3.0 > 2 it becomes 2; a stroke of 2.0 px stays at 1. A stroke is centered on its
        // path, so insetting the path by at least half the stroke keeps the outline inside the
        // bitmap.
        int inset = (int) (dimension / 2.0f);
        if (dimension > ((float) (inset * 2))) {
            inset++;
        }
        if (isFollowed) {
            this.paint.setStrokeWidth(dimension);
            this.paint.setStyle(Paint.Style.STROKE);
            if (this.buttonPath == null) {
                Path path = new Path();
                this.buttonPath = path;
                float insetOffset = (float) inset;
                // The path runs along the top edge, through the right half-circle from -90 to 90
                // degrees, back along the bottom edge, then through the left half-circle from 90
                // to 270 degrees.
                path.moveTo(height, insetOffset);
                this.buttonPath.lineTo(((float) this.followView.getWidth()) - height, insetOffset);
                float bottom = (2.0f * height) - insetOffset;
                this.buttonPath.arcTo(new RectF((((float) this.followView.getWidth()) - (height * 2.0f)) - insetOffset, insetOffset, ((float) this.followView.getWidth()) - ((float) inset), bottom), -90.0f, 180.0f);
                this.buttonPath.lineTo(height, bottom);
                this.buttonPath.arcTo(new RectF(insetOffset, insetOffset, (height * 2.0f) + insetOffset, bottom), 90.0f, 180.0f);
            }
            canvas.drawPath(this.buttonPath, this.paint);
        } else {
            // The filled state uses no inset: a circle of radius half the height at each end,
            // joined by a rectangle between their centers, forms a pill covering the whole bitmap.
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(height, height, height, this.paint);
            canvas.drawCircle(((float) this.followView.getWidth()) - height, height, height, this.paint);
            canvas.drawRect(height, 0.0f, ((float) this.followView.getWidth()) - height, (float) this.followView.getHeight(), this.paint);
        }
        canvas.save();
        canvas.restore();
        this.followView.setBackground(this.buttonBackground);
    }

    public TopicHeaderView(View view) {
        super(view);
        this.headerImageLayout = view.findViewById(R.id.layout_header_image);
        this.rightImage = (TUrlImageView) view.findViewById(R.id.laout_header_right);
        this.headerImage = (TUrlImageView) view.findViewById(R.id.tiv_header_image);
        this.titleLayout = (TitleTextLayout) view.findViewById(R.id.layout_title);
        this.joinCountView = (TextView) view.findViewById(R.id.tv_join_count);
        this.joinSuffixView = (TextView) view.findViewById(R.id.tv_join_suffix);
        this.interactCountView = (TextView) view.findViewById(R.id.tv_interact_count);
        this.interactSuffixView = (TextView) view.findViewById(R.id.tv_interact_suffix);
        this.longDescView = (TextView) view.findViewById(R.id.etv_long_desc);
        this.headerMaskView = view.findViewById(R.id.tiv_header_mask);
        this.countLayout = view.findViewById(R.id.layout_count);
        TextView textView = (TextView) view.findViewById(R.id.followTv);
        this.followView = textView;
        // The listener receives this view, so a tap can be routed back to it.
        textView.setOnClickListener(new TopicHeaderToggleListener(this));
        // The list component wraps the list container and its RecyclerView; bindData fills it with
        // at most one banner item.
        this.topicListModule = new TopicHeaderComponent(view.findViewById(R.id.layout_topic_list), (RecyclerView) view.findViewById(R.id.id_topic_list_recyclerview));
        Context context = view.getContext();
        // Only an AppCompatActivity context is read; otherwise, or when the intent has no data
        // URI, topicId and sourceFrom stay null.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            Intent intent = appCompatActivity.getIntent();
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            if (uri != null) {
                this.topicId = uri.getQueryParameter("Id");
                this.sourceFrom = uri.getQueryParameter("source_from");
            }
        }
        // The count colors are fixed here from the theme at construction time and are not updated
        // in bindData.
        int countColorRes = ThemeManager4.instance.isDarkMode() ? R.color.cw_1 : R.color.cd_1;
        this.interactCountView.setTextColor(getRenderView().getResources().getColor(countColorRes));
        this.joinCountView.setTextColor(getRenderView().getResources().getColor(countColorRes));
    }

    @Override
    public void refreshView() {
        // Does nothing until a presenter is attached; otherwise the refresh is handled entirely by
        // the presenter's onRefresh.
        IContract$Presenter presenter = this.mPresenter;
        if (presenter != null) {
            ((TopicHeaderViewContract$Presenter) presenter).onRefresh();
        }
    }

    /**
     * Shows the numeric part of the count in the first view and moves a trailing unit into the suffix view.
     */
    public final void setCountText(String count, String suffix, TextView countView, TextView suffixView) {
        try {
            // A null or empty count shows as "0". The regex strips only one trailing non-digit
            // character: "12.3万" gives "12.3" in the count view and "万" moved to the suffix view,
            // while "5000" passes unchanged.
            String countText = TextUtils.isEmpty(count) ? "0" : count;
            String number = countText.replaceAll("[^\\d]$", "");
            Typeface typeface = FontUtils.getTypeface();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(number);
            // The custom typeface spans only the number and is skipped when FontUtils returns
            // none.
            if (typeface != null) {
                spannableStringBuilder.setSpan(new CustomTypefaceSpan(typeface), 0, number.length(), 33);
            }
            countView.setText(spannableStringBuilder);
            SpannableStringBuilder suffixText = new SpannableStringBuilder(suffix);
            // The lengths differ only when a unit was stripped; the leftover characters are placed
            // before the resource suffix text.
            if (number.length() != countText.length()) {
                suffixText.insert(0, countText.replace(number, ""));
            }
            suffixView.setText(suffixText);
        } catch (Exception e2) {
            // Any exception is printed and swallowed, leaving the views with whatever text they
            // held when it occurred.
            e2.printStackTrace();
        }
    }

    @Override
    public void onFollow(boolean isFollowed) {
        // The toast appears only when the new state is followed; unfollowing updates the button
        // silently.
        if (isFollowed) {
            ToastUtil2.show(this.followView.getContext().getString(R.string.topic_follow_success_toast));
        }
        this.followView.setText(isFollowed ? R.string.follow_btn_text : R.string.follow);
        this.followView.setSelected(isFollowed);
        // Here the background is redrawn directly rather than posted, to match the new state at
        // once.
        updateFollowButton(isFollowed);
    }

    @Override
    public void bindData(final TopicDetailPageDTO topicDetailPageDTO) {
        // A null DTO hides only the title and the list section; the other views keep their
        // previous content and detailPage is not cleared.
        if (topicDetailPageDTO == null) {
            this.titleLayout.setVisibility(View.GONE);
            TopicHeaderComponent topicHeaderComponent = this.topicListModule;
            View view = topicHeaderComponent.rootView;
            if (view != null) {
                view.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.detailPage = topicDetailPageDTO;
        if (getRenderView() != null) {
            Context context = getRenderView().getContext();
            // The hosting context may receive the DTO if it implements this interface; no other
            // context is told.
            if (context instanceof ICanSetTopicHeaderData) {
                ((ICanSetTopicHeaderData) context).setTopicDetailPageDTO(this.detailPage);
            }
        }
        this.headerImageLayout.setVisibility(View.VISIBLE);
        // With a background URL, the header image is shown, the mask only in dark mode, and the
        // right-side picture is hidden; without one, a fixed fallback picture is shown instead.
        if (!TextUtils.isEmpty(topicDetailPageDTO.mBackground)) {
            this.rightImage.setVisibility(View.GONE);
            this.headerMaskView.setVisibility(ThemeManager4.instance.isDarkMode() ? 0 : 8);
            this.headerImage.setVisibility(View.VISIBLE);
            this.headerImage.setImageUrl(topicDetailPageDTO.mBackground);
            this.headerImage.succListener(new EventHandler() {
                @Override
                public boolean onHappen(Event2 event) {
                    TopicHeaderView.this.headerImageLayout.setVisibility(View.GONE);
                    return false;
                }
            });
        } else {
            this.rightImage.setVisibility(View.VISIBLE);
            this.headerMaskView.setVisibility(View.GONE);
            this.headerImage.setVisibility(View.GONE);
            // A URL resolved through ImageUrlCache is preferred; the literal is used when that
            // result is empty.
            String resolvedUrl = ImageUrlCache.resolveUrl("https://gw.alicdn.com/tfs/TB1xp5ZPpY7gK0jSZKzXXaikpXa-621-312.png");
            if (!TextUtils.isEmpty(resolvedUrl)) {
                this.rightImage.asyncSetImageUrl(resolvedUrl);
            } else {
                this.rightImage.asyncSetImageUrl("https://gw.alicdn.com/tfs/TB1xp5ZPpY7gK0jSZKzXXaikpXa-621-312.png");
            }
        }
        if (!TextUtils.isEmpty(topicDetailPageDTO.mTitle)) {
            this.titleLayout.setVisibility(View.VISIBLE);
            // Posted so the title layout has been measured before rows are built, since the row
            // building consumes remainingWidth.
            this.titleLayout.post(new Runnable() {
                @Override
                public void run() {
                    TitleTextLayout titleTextLayout = TopicHeaderView.this.titleLayout;
                    TopicDetailPageDTO dto = topicDetailPageDTO;
                    String title = dto.mTitle;
                    String iconUrl = dto.mIconActivityUrl;
                    if (!TextUtils.isEmpty(title)) {
                        // The subtitle field holds the activity icon URL, which is loaded into the
                        // second icon further down.
                        titleTextLayout.subtitle = iconUrl;
                        titleTextLayout.text = title;
                        // Children and text views are cleared so that each bind rebuilds the title
                        // from scratch instead of appending to it.
                        TitleTextLayout.removeAllChildren(titleTextLayout);
                        titleTextLayout.textViews.clear();
                        ImageView leadingIcon = titleTextLayout.iconView;
                        // An existing icon view is reused only while it has no parent; Android
                        // refuses to add a view that already has one, so a new view is built with
                        // fixed size and margin.
                        if (leadingIcon == null || leadingIcon.getParent() != null) {
                            titleTextLayout.iconView = new TUrlImageView(titleTextLayout.getContext());
                            titleTextLayout.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) titleTextLayout.getResources()
                                    .getDimension(R.dimen.resource_size_20), -1);
                            params.rightMargin = (int) titleTextLayout.getResources().getDimension(R.dimen.resource_size_4);
                            titleTextLayout.iconView.setLayoutParams(params);
                        }
                        titleTextLayout.addRow();
                        titleTextLayout.rowLayout.addView(titleTextLayout.iconView);
                        // The leading icon's width plus its right margin is reserved before the
                        // text is laid out; for example, 300 px remaining with a 40 px icon and 8
                        // px margin leaves 252 px.
                        float f = titleTextLayout.remainingWidth;
                        float dimension = titleTextLayout.getResources().getDimension(R.dimen.resource_size_20);
                        titleTextLayout.remainingWidth = (int) (f - (titleTextLayout.getResources().getDimension(R.dimen.resource_size_4) + dimension));
                        titleTextLayout.layoutText();
                        // The activity icon is added only when the DTO carries an icon URL.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ImageView activityIcon = titleTextLayout.secondIconView;
                            if (activityIcon == null || activityIcon.getParent() != null) {
                                titleTextLayout.secondIconView = new TUrlImageView(titleTextLayout.getContext());
                                titleTextLayout.secondIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                            int iconSize = (int) titleTextLayout.getResources().getDimension(R.dimen.resource_size_24);
                            int iconGap = (int) titleTextLayout.getResources().getDimension(R.dimen.resource_size_6);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, -1);
                            // Not enough room left on the current line for the activity icon
                            if (iconSize + iconGap > titleTextLayout.remainingWidth) {
                                // layoutText runs again before the icon is added, and the icon
                                // gets no left margin; otherwise it is separated from the text by
                                // the gap.
                                titleTextLayout.layoutText();
                            } else {
                                params.leftMargin = iconGap;
                            }
                            titleTextLayout.secondIconView.setLayoutParams(params);
                            titleTextLayout.rowLayout.addView(titleTextLayout.secondIconView);
                            titleTextLayout.secondIconView.setImageUrl(titleTextLayout.subtitle);
                        }
                        titleTextLayout.invalidate();
                    }
                }
            });
        } else {
            // An empty title hides the layout and skips the posted rebuild.
            this.titleLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(topicDetailPageDTO.mDesc)) {
            this.longDescView.setVisibility(View.GONE);
        } else {
            this.longDescView.setVisibility(View.VISIBLE);
            // The description color depends on the theme: a fixed ARGB value in dark mode and a
            // color resource otherwise; the same pair is used for both suffix views below.
            this.longDescView.setTextColor(ThemeManager4.instance.isDarkMode() ? -1711276033 : getRenderView().getResources().getColor(R.color.cg_17));
            this.longDescView.setText(topicDetailPageDTO.mDesc);
        }
        // Text and selected state are set at once, while the background drawing is posted because
        // updateFollowButton needs the view's measured width and height.
        this.followView.setSelected(topicDetailPageDTO.isFollow);
        this.followView.setText(topicDetailPageDTO.isFollow ? R.string.follow_btn_text : R.string.follow);
        // The follow flag is captured so the posted drawing uses the state from this bind.
        final boolean z2 = topicDetailPageDTO.isFollow;
        this.followView.post(new Runnable() {
            @Override
            public void run() {
                TopicHeaderView.this.updateFollowButton(z2);
            }
        });
        // mCount is shown as given, and the join resource text becomes its suffix.
        setCountText(topicDetailPageDTO.mCount, this.joinCountView.getResources().getString(R.string.vase_feed_topic_jion), this.joinCountView, this.joinSuffixView);
        this.joinSuffixView.setTextColor(ThemeManager4.instance.isDarkMode() ? -1711276033 : getRenderView().getResources().getColor(R.color.cg_17));
        long interactionCount = topicDetailPageDTO.mInteractionCount;
        // Below 10000 the interaction count is shown as plain digits; below 10^8 it is divided by
        // 10000 with one decimal plus 万; otherwise divided by 10^8 plus 亿. For example, 123456
        // gives 12.3456, formatted as "12.3万", and setCountText then moves 万 into the suffix view.
        setCountText(((interactionCount < 10000 ? StringHelper.concat(interactionCount, "") : interactionCount < 100000000 ? new DecimalFormat("#.0").format(((double) interactionCount) / 10000.0d) : new DecimalFormat("#.0").format(((double) interactionCount) / 1.0E8d)) + (interactionCount < 10000 ? "" : interactionCount < 100000000 ? "万" : "亿")), this.joinCountView.getResources().getString(R.string.vase_feed_topic_interact), this.interactCountView, this.interactSuffixView);
        this.interactSuffixView.setTextColor(ThemeManager4.instance.isDarkMode() ? -1711276033 : getRenderView().getResources().getColor(R.color.cg_17));
        // The presenter gets the topic id from the intent URI, not from the DTO.
        this.mPresenter.setTopicId(this.topicId);
        TopicHeaderComponent listModule = this.topicListModule;
        String headerTitle = this.topicId;
        String headerSubtitle = this.sourceFrom;
        // Clearing the list means each bind shows at most one banner item.
        listModule.items.clear();
        listModule.headerTitle = headerTitle;
        listModule.headerSubtitle = headerSubtitle;
        TopicHeaderComponent.TopicHeaderItemData topicHeaderItemData = new TopicHeaderComponent.TopicHeaderItemData();
        topicHeaderItemData.trackArgs = new HashMap<>();
        // The sources are checked in a fixed order, and each match overwrites the event, arguments
        // and target URL of the same item, so the last match wins: the first entry of
        // mInteractTopicList, else mRelatedJump, else the first usable related circle, else mShow.
        boolean hasItem = false;
        // This branch runs first on a new empty map, so it needs no clear.
        if (topicDetailPageDTO.mShow != null) {
            topicHeaderItemData.trackEvent = "page_eventugc";
            topicHeaderItemData.trackArgs.put("source_from", listModule.headerSubtitle);
            topicHeaderItemData.trackArgs.put("eventid", listModule.headerTitle);
            topicHeaderItemData.trackArgs.put("spm", "micro.eventugc.info.ogc");
            topicHeaderItemData.targetUrl = topicDetailPageDTO.mShow.mAction.value;
            hasItem = true;
        }
        if (topicDetailPageDTO.mRelatedCircles != null) {
            Iterator<TopicRelatedCirclesDTO> it = topicDetailPageDTO.mRelatedCircles.iterator();
            while (true) {
                if (it.hasNext()) {
                    TopicRelatedCirclesDTO next = it.next();
                    // Null entries, null actions and empty action values are skipped; the loop
                    // stops at the first usable circle.
                    if (!(next == null || next.action == null || TextUtils.isEmpty(next.action.mValue))) {
                        topicHeaderItemData.trackEvent = "page_eventugc";
                        topicHeaderItemData.trackArgs.clear();
                        topicHeaderItemData.trackArgs.put("source_from", listModule.headerSubtitle);
                        topicHeaderItemData.trackArgs.put("eventid", listModule.headerTitle);
                        topicHeaderItemData.trackArgs.put("eventid_related", next.mCircleId);
                        topicHeaderItemData.trackArgs.put("spm", "micro.eventugc.info.quanzi");
                        topicHeaderItemData.targetUrl = next.action.mValue;
                        hasItem = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (topicDetailPageDTO.mRelatedJump != null) {
            topicHeaderItemData.trackEvent = "page_eventugc";
            topicHeaderItemData.trackArgs.clear();
            topicHeaderItemData.trackArgs.put("source_from", listModule.headerSubtitle);
            topicHeaderItemData.trackArgs.put("eventid", listModule.headerTitle);
            topicHeaderItemData.trackArgs.put("spm", "micro.eventugc.info.link");
            topicHeaderItemData.targetUrl = topicDetailPageDTO.mRelatedJump.mUrl;
            hasItem = true;
        }
        if (topicDetailPageDTO.mInteractTopicList != null) {
            Iterator<TopiceRelatedDTO> topicIterator = topicDetailPageDTO.mInteractTopicList.iterator();
            // Only the first topic of the list is used; an empty list adds nothing.
            if (topicIterator.hasNext()) {
                TopiceRelatedDTO firstTopic = topicIterator.next();
                topicHeaderItemData.trackEvent = "page_eventugc";
                topicHeaderItemData.trackArgs.clear();
                topicHeaderItemData.trackArgs.put("source_from", listModule.headerSubtitle);
                topicHeaderItemData.trackArgs.put("eventid", listModule.headerTitle);
                topicHeaderItemData.trackArgs.put("eventid_related", firstTopic.mTopicId);
                topicHeaderItemData.trackArgs.put("spm", "micro.eventugc.info.related");
                topicHeaderItemData.targetUrl = firstTopic.mTopicUrl;
                hasItem = true;
            }
        }
        TopicHeaderBannerDTO topicHeaderBannerDTO = topicDetailPageDTO.mBannerView;
        // Title, subtitle and images come only from the banner; without a banner any matched
        // target is dropped, and without a matched target the banner is ignored.
        if (topicHeaderBannerDTO != null && hasItem) {
            topicHeaderItemData.title = topicHeaderBannerDTO.title;
            topicHeaderItemData.subtitle = topicHeaderBannerDTO.subTitle;
            topicHeaderItemData.imageUrl = topicHeaderBannerDTO.icon;
            topicHeaderItemData.iconUrl = topicHeaderBannerDTO.subIcon;
        } else if (hasItem) {
            hasItem = false;
        }
        if (hasItem) {
            listModule.items.add(topicHeaderItemData);
        }
        View listRootView = listModule.rootView;
        if (listRootView != null) {
            // The list section is visible only when it holds an item.
            listRootView.setVisibility(!listModule.items.isEmpty() ? 0 : 8);
        }
        TopicHeaderComponent.TopicHeaderItemAdapter adapter = listModule.adapter;
        List<TopicHeaderComponent.TopicHeaderItemData> items = listModule.items;
        if (items != null) {
            // The adapter gets the same list instance, so later clears of listModule.items also
            // empty the adapter's data.
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
        // The count row gets bottom padding only when the list is empty, so the header keeps
        // spacing at its bottom when no banner is shown.
        this.countLayout.setPadding(0, 0, 0, !this.topicListModule.items.isEmpty() ? 0 : this.countLayout.getResources().getDimensionPixelSize(R.dimen.vase_feed_topic_list_item_left_gap));
    }
}
