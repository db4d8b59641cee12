/*
 * Binds a TopicM into a TopicV: the cover image; a line that shows the join text or, failing that,
 * a hot count; and the title with its first line indented. On tall screens the hot line is hidden
 * and the indent grows from 36 dp to 46 dp.
 */
package com.alibaba.vase.v2.petals.child.guide.topic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import c.q0.g4.util.AppUtils2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

/**
 * 话题入口
 */
public class TopicP extends BaseGuidePresenter<TopicM, TopicV> {

    public TopicP(String eventName, String sourcePageName, View view, IService service, String itemDetailType) {
        super(eventName, sourcePageName, view, service, itemDetailType);
    }



    @Override
    public void init(ComponentItem item) {
        super.init(item);
        mView.image.setImageUrl(mModel.imageUrl);

        Context ctx = getViewContext(mView.hotView);
        if (!TextUtils.isEmpty(mModel.joinText)) {
            mView.hotView.setText(mModel.joinText);
        } else {
            // With no joinText, the line is the resource label, a space, then hotCount; a hotCount
            // of 1200 ends the text with " 1200". With no context, the text is left unset.
            if (ctx != null) {
                mView.hotView.setText(ctx.getResources().getString(R.string.vase_join_person_count) + " " + mModel.hotCount);
            }
        }
        int margin;
        if (AppUtils2.isAspectRatioTall()) {
            mView.hotView.setVisibility(View.GONE);
            margin = 46;
        } else {
            margin = 36;
        }
        // LeadingMarginSpan.Standard(first, 0) indents only the first line of the title, by the
        // chosen margin converted to pixels, over the whole text.
        SpannableString spannableString = new SpannableString(mModel.title);
        spannableString.setSpan(new LeadingMarginSpan.Standard(AppUtils2.dpToPx(margin), 0), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mView.titleView.setText(spannableString);
    }
}
