/*
 * Binds one topic-center header card: init reads the TopicHeaderItem parsed by the model and
 * writes it into the widgets held by TopicCenterHeaderItemView. It registers tracking on the card
 * root, fixes the card width and installs a click listener built from the view and item. It then
 * fills the title, the optional date row, the interaction count, the comment row and the
 * background. The interaction count becomes a number plus a unit, each with its own text size.
 * openAction routes an Action through ActionRouter2 with this presenter's service.
 */
package com.youku.social.dynamic.components.topic.center.header.item;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.FontUtils;
import app.login.social.dynamic.components.topic.center.header.item.TopicHeaderClickListener;
import app.unic.util.CollectionUtils;

import com.alibaba.vase.v2.util.CustomTypefaceSpan;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.TopicCenterHeader$TopicHeaderItem;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.text.DecimalFormat;

public class TopicCenterHeaderItemPresenter extends AbsPresenter<TopicCenterHeaderItemModel, TopicCenterHeaderItemView,
        ComponentItem<ItemValue>> implements
        TopicCenterHeaderItemContract$Presenter<TopicCenterHeaderItemModel, ComponentItem<ItemValue>> {

    public TopicCenterHeaderItemPresenter(String grouping, String id, View renderView, IService service, String schemaVersion) {
        super(grouping, id, renderView, service, schemaVersion);
    }

    @Override
    public void openAction(Action action) {
        ActionRouter2.doAction(mService, action);
    }

    @Override
    public void init(ComponentItem<ItemValue> data) {
        super.init(data);
        // Reads the model only after super.init(data); headerItem and headerItem.action must be
        // non-null, or this line throws.
        bindAutoTracker(mView.getRenderView(), mModel.headerItem.action.getReportExtend(), null, "all_tracker");
        TopicCenterHeaderItemView view = mView;
        TopicCenterHeader$TopicHeaderItem headerItem = mModel.headerItem;
        // The width is three times the resource_size_99 dimension and is written straight into the
        // existing layout params; requestLayout is needed because changing the params object alone
        // does not remeasure the view.
        view.renderView.getLayoutParams().width = CollectionUtils.getDimensionPixelSize(R.dimen.resource_size_99) * 3;
        view.renderView.requestLayout();
        view.renderView.setOnClickListener(new TopicHeaderClickListener(view, headerItem));
        view.prefixIcon.setImageUrl(headerItem.getTitlePrefixTag());
        view.suffixIcon.setImageUrl(headerItem.getTitleSuffixTag());
        view.titleText.setText(headerItem.title);
        // TextUtils.isEmpty treats both null and empty text as empty; both branches set visibility
        // explicitly, so the date icon and date text always match the current item.
        if (!TextUtils.isEmpty(headerItem.timeText)) {
            view.dateIcon.setVisibility(View.VISIBLE);
            view.dateText.setVisibility(View.VISIBLE);
            view.dateIcon.setImageUrl(headerItem.getTimeTag());
            SpannableStringBuilder dateBuilder = new SpannableStringBuilder(headerItem.timeText);
            dateBuilder.setSpan(new AbsoluteSizeSpan(CollectionUtils.getDimensionPixelSize(R.dimen.resource_size_12)), 0,
                    headerItem.timeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            dateBuilder.setSpan(new CustomTypefaceSpan(FontUtils.getTypeface()), 0, headerItem.timeText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.dateText.setText(dateBuilder);
        } else {
            view.dateIcon.setVisibility(View.GONE);
            view.dateText.setVisibility(View.GONE);
        }
        view.interactIcon.setImageUrl(headerItem.getInteractionTag());
        TextView interactText = view.interactText;
        long interactionCount = headerItem.interactionCount;
        SpannableStringBuilder countBuilder = new SpannableStringBuilder();
        String unit;
        String number;
        // 互动数达到万/亿时缩写显示
        if (interactionCount >= 10000L) {
            // Counts from 100000000 use the larger unit and divisor 1E08, and counts from 10000
            // use the smaller unit and divisor 10000.0; for example 123456 gives 12.3456, which
            // the "#.0" pattern formats as 12.3.
            unit = interactionCount >= 100000000L ? "\u4ebf\u4e92\u52a8" : "\u4e07\u4e92\u52a8";
            double value = interactionCount / (interactionCount >= 100000000L ? 1E08 : 10000.0);
            number = new DecimalFormat("#.0").format(value);
        } else {
            // Below 10000 the count is shown whole, so 5000 stays "5000", followed by the plain
            // unit suffix.
            number = String.valueOf(interactionCount);
            unit = "\u4e92\u52a8";
        }
        countBuilder.append(number);
        countBuilder.append(unit);
        // The number part, indices 0 to number.length(), gets size 12 and the custom typeface, and
        // the unit after it gets the smaller size 11; for "12.3" the spans split at index 4.
        countBuilder.setSpan(new AbsoluteSizeSpan(CollectionUtils.getDimensionPixelSize(R.dimen.resource_size_12)), 0,
                number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countBuilder.setSpan(new CustomTypefaceSpan(FontUtils.getTypeface()), 0, number.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countBuilder.setSpan(new AbsoluteSizeSpan(CollectionUtils.getDimensionPixelSize(R.dimen.resource_size_11)),
                number.length(), countBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        interactText.setText(countBuilder);
        // The icon of the comment row comes from the avatarIcon field, not from a tag getter like
        // the other icons.
        view.commentIcon.setImageUrl(headerItem.avatarIcon);
        view.commentText.setText(headerItem.commentText);
        view.backgroundImage.setImageUrl(headerItem.background);
    }
}
