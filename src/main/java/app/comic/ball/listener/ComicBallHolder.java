/*
 * Binds one comic channel entry to a row of views: an icon, a title and a red-point view. bindData
 * shows or hides the row, loads its image and text, and attaches a click handler and tracking
 * tags. The click handler reports the click to the presenter and then routes the item's action
 * through the shared service.
 */
package app.comic.ball.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.comic.ball.presenter.ComicBallPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

public class ComicBallHolder {

    public View view;
    public IService service;
    public int position;
    public ComicBallPresenter presenter;
    public TUrlImageView icon;
    public TextView title;
    public BasicItemValue data;
    public View redPointView;

    /**
     * position is fixed when the holder is created and is what the click report sends. The
     * red-point view is looked up here but is not changed in this class.
     */
    public ComicBallHolder(View view, IService service, ComicBallPresenter presenter, int position) {
        this.view = view;
        this.service = service;
        this.presenter = presenter;
        this.position = position;
        icon = view.findViewById(R.id.comic_channel_ball_icon);
        title = this.view.findViewById(R.id.comic_channel_ball_title);
        redPointView = this.view.findViewById(R.id.comic_channel_ball_red_point);
    }

    public void bindData(ComponentItem item) {
        // Anything that is not a BasicItemValue hides the row and leaves data and the click
        // listener from the last bind unchanged.
        if (item == null || item.getProperty() == null || !(item.getProperty() instanceof BasicItemValue)) {
            view.setVisibility(View.GONE);
            return;
        }
        data = (BasicItemValue) item.getProperty();
        view.setVisibility(View.VISIBLE);
        // Prefers the animated image. An empty or null gifImg falls back to img, and the same
        // round placeholder is used both while loading and on failure.
        DebugModule.loadImageUrl(icon, TextUtils.isEmpty(data.gifImg) ? data.img : data.gifImg, false,
                R.drawable.home_default_place_round_bg, R.drawable.home_default_place_round_bg);
        title.setText(data.title);
        // The tag carries the bound item, so the click handler reads the item that was current at
        // click time.
        view.setTag(data);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the tag and action checks, so it is counted even
                // when nothing is routed.
                presenter.reportMenuClick(position);
                if (view.getTag() == null) {
                    return;
                }
                BasicItemValue basicItemValue = (BasicItemValue) view.getTag();
                Action action = basicItemValue.action;
                if (action == null) {
                    return;
                }
                // Copies the item's title into the action extras before routing, which changes the
                // shared action object.
                if (action.extra != null) {
                    action.extra.title = basicItemValue.title;
                }
                ActionRouter2.doAction(service, action);
            }
        });
        // Tracking params are only set when the action has report data. Otherwise the view keeps
        // any tag params set by an earlier bind.
        if (data.action != null && data.action.getReportExtend() != null) {
            ReportExtend pageExtend = data.action.getReportExtend();
            ServiceFacade.getAnalyticsProvider().setTrackerTagParam(view, ReportUtils.toTrackerParams(pageExtend), ReportUtils.getPageName(pageExtend.pageName, "common"));

        }
    }

}
