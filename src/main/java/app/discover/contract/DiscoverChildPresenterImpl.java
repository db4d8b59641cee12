package app.discover.contract;

import com.youku.arch.data.Response;
import com.youku.arch.io.IResponse;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.hotspot.toptab.TopTabBean;

import app.discover.fixtures.DiscoverResponses;
import app.discover.model.DiscoverWrapper;

import java.util.Map;

/**
 * Presenter of the discover page: builds the page's tabs (normal or child mode) from the tab
 * answer the app ships (nothing is fetched from the network) and hands them to the view; once the
 * view reports its default tab loaded, gives the page that tab's spm.
 */
public class DiscoverChildPresenterImpl implements DiscoverChildPresenter {

    /** Null once the page is destroyed. */
    public DiscoverChildPageView view;
    /** The tabs last handed to the view; null before the first bind. */
    public DiscoverWrapper wrapper;
    public boolean childMode;
    /** The hash code of the page and the state (1 bound, 2 failed) of the last load reported. */
    public int lastLoadedPage;
    public int lastLoadState;

    public DiscoverChildPresenterImpl(DiscoverChildPageView view) {
        this.view = view;
    }

    /**
     * Builds the tabs of the mode asked for and binds them. The same tabs in the same mode are not
     * bound again unless the age changed; a tab answer without tabs lets the view show its error
     * state.
     */
    @Override
    public void updateChildState(boolean isChildMode, boolean isAgeChanged, boolean isLogin) {
        if (view == null) {
            return;
        }
        IResponse shipped = isChildMode ? DiscoverResponses.childModeTabsResponse : DiscoverResponses.discoverTabsResponse;
        // TopTabBean.create rewrites the answer it reads in place (its checked tab keeps it), so
        // each page reads a copy of its own: the shared answer stays whole for the next page.
        Response.Builder copy = new Response.Builder();
        copy.rawData = shipped.getRawData();
        copy.source = shipped.getSource();
        copy.retCode = shipped.getRetCode();
        IResponse response = new Response(copy);
        TopTabBean bean = TopTabBean.create(null, response);
        if (bean == null) {
            view.refreshPage();
            return;
        }
        DiscoverWrapper next = DiscoverWrapper.fromTopTab(bean, true);
        if (!isAgeChanged && isChildMode == childMode && next.equals(wrapper)) {
            return;
        }
        childMode = isChildMode;
        wrapper = next;
        view.setWrapperModel(next);
    }

    @Override
    public void onDataLoaded(int page, int state, IResponse response, Map<String, Object> requestMap) {
        lastLoadedPage = page;
        lastLoadState = state;
        if (view == null || state != 1 || wrapper == null || wrapper.channelModels == null) {
            return;
        }
        long index = wrapper.defaultChannel;
        if (index < 0 || index >= wrapper.channelModels.size()) {
            return;
        }
        YKDiscoverTabTypeModel tab = wrapper.channelModels.get((int) index);
        YKDiscoverReportExtendModel report = tab == null ? null : tab.reportExtend;
        if (report != null && report.pageSpm != null) {
            view.setTabSpm(report.pageSpm, report.spm);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        wrapper = null;
    }
}
