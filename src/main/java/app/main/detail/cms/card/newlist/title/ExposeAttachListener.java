package app.main.detail.cms.card.newlist.title;

import android.view.View;

import com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitlePresenter;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import c.q0.u2.api.app.stream.ServiceFacade;
import detail.common.util.DetailViewUtils;

/**
 * Reports the page view of the related list once its title card comes on screen: once per bind of
 * the card (the presenter's pvPending), and only while the page is still there. The listener
 * leaves the view when the card goes off screen.
 */
public class ExposeAttachListener implements View.OnAttachStateChangeListener {
    public final NewListTitlePresenter presenter;
    public final DetailPageContextService pageService;
    public final ReportBean reportBean;

    public ExposeAttachListener(NewListTitlePresenter presenter, DetailPageContextService pageService,
                                ReportBean reportBean) {
        this.presenter = presenter;
        this.pageService = pageService;
        this.reportBean = reportBean;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (presenter.pvPending || reportBean == null || pageService.getActivityData() == null) {
            return;
        }
        presenter.pvPending = true;
        ServiceFacade.utCustomEvent("page_playpage", 2201, "detail_new_list_pv", null, null,
                DetailViewUtils.buildReportMap(reportBean, "0"));
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Each bind adds a new listener; a detached card drops this one.
        v.removeOnAttachStateChangeListener(this);
    }
}
