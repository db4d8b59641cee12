package app.platform.log.reporter;

import app.detail.activity.ActivityData2;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;

import com.youku.kubus.EventBus;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.oneplayer.PlayerContext;

/**
 * The detail page services' reach into a page found by its code: the remote log, the page's card
 * (CMS) event bus and its player context. A page that is gone answers null.
 */
public class TLogReporter {

    public static LogReportService getReporter() {
        return tlog.report.TLogReporter.getInstance();
    }

    public static PageContext getPageContext(String pageCode) {
        return new PageContext(pageCode);
    }

    /** One detail page. */
    public static class PageContext {
        public final String pageCode;

        public PageContext(String pageCode) {
            this.pageCode = pageCode;
        }

        private ActivityData2 getActivityData() {
            DetailPageContextService service = DetailIntentParser.getDetailPageContextServiceByName(pageCode);
            return service == null ? null : service.getActivityData();
        }

        /** The event bus of the page's card list, or null. */
        public EventBus getCmsEventBus() {
            return DetailUtil.getEventBus2(getActivityData());
        }

        public PlayerContext getPlayerContext() {
            DetailPageContextService service = DetailIntentParser.getDetailPageContextServiceByName(pageCode);
            IPropertyProvider provider = service == null ? null : service.getPropertyProvider();
            return provider == null ? null : provider.getPlayerContext();
        }
    }
}
