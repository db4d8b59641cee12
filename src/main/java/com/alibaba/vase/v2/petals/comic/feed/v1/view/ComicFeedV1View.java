/*
 * Shows one comic feed card: the cover image with the summary as bottom text, plus the title, tags
 * and subtitle, with the whole card clickable. A null bean hides the card, and a later non-null
 * bind shows it again. When the action has a report extend, its tracker arguments and index are
 * attached to the root view.
 */
package com.alibaba.vase.v2.petals.comic.feed.v1.view;

import android.view.View;
import android.widget.TextView;

import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import vip.action.VipActionHelper;

import com.alibaba.vase.v2.petals.comic.feed.v1.contract.ComicFeedV1Contract$Presenter;
import com.alibaba.vase.v2.petals.comic.feed.v1.contract.ComicFeedV1Contract$View;
import com.alibaba.vase.v2.petals.comic.feed.v1.model.ComicFeedV1Bean;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

import java.util.Map;

public class ComicFeedV1View extends AbsView<ComicFeedV1Contract$Presenter> implements ComicFeedV1Contract$View<ComicFeedV1Contract$Presenter>, View.OnClickListener {

    public YKImageView imageView;
    public TextView titleView;
    public TextView tagView;
    public TextView subtitleView;

    public ComicFeedV1View(View view) {
        super(view);
    }

    @Override
    public void initViews() {
        imageView = renderView.findViewById(R.id.comic_feed_img);
        titleView = renderView.findViewById(R.id.comic_feed_title);
        tagView = renderView.findViewById(R.id.comic_feed_tag);
        subtitleView = renderView.findViewById(R.id.comic_feed_subtitle_view);
        // The root view is the only click target, and onClick forwards only clicks on that view.
        renderView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }
        if (view == renderView) {
            mPresenter.openAction();
        }
    }

    @Override
    public void bindData(ComicFeedV1Bean bean) {
        if(bean == null) {
            renderView.setVisibility(View.GONE);
            return;
        }
        imageView.hideAll();
        // An image failure is only logged, so the text fields and tracking are still bound.
        try {
            imageView.setImageUrl(bean.cover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        VipActionHelper.applyBottomText(imageView, bean.summary, null);
        titleView.setText(bean.title);
        tagView.setText(bean.tags);
        subtitleView.setText(bean.subtitle);
        renderView.setVisibility(View.VISIBLE);
        if(bean.action != null &&  bean.action.getReportExtend() != null){
            ReportExtend reportExtend = bean.action.getReportExtend();
            Map<String, String> pageArgs = ReportUtils.buildTrackerArgs(reportExtend);
            // The report extend's index is added to the tracker arguments before they are
            // attached.
            pageArgs.put("index", String.valueOf(reportExtend.index));
            ServiceFacade.getAnalyticsProvider().setTrackerTagParam(renderView,
                    pageArgs, ReportUtils.getPageName(reportExtend.pageName, "common"));
        }
    }
}
