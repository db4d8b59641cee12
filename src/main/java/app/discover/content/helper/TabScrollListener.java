/*
 * Builds an exposure report for the tabs of a vertical tab layout when that layout signals the
 * first scroll type. It clears six string builders held by the layout, then walks the tab
 * container's children. For each tab fully inside the visible window whose spm is not yet in the
 * layout's exposedSpms set, it appends that tab's spm, scm, track info, title, report tag and
 * index. If anything was appended, the builders are written into a pooled map and sent as one
 * exposure event, and the map is then cleared and returned to the pool.
 */
package app.discover.content.helper;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.feed.player.util.FeedPlayerUtils;
import app.log3.DimenUtils;
import app.log3.ParamUtils;
import app.report.ut.ReportUtils;

import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverVerticalTabLayout;

import java.util.HashMap;

/**
 * 监听 Tab 滚动
 */
public class TabScrollListener implements YKDiscoverVerticalTabLayout.OnScrollTypeListener {
    public final YKDiscoverVerticalTabLayout layout;
    /**
     * Pixels cut from the right side of the visible window, so a tab reaching into the last 42 dp
     * is not counted as visible.
     */
    public int edgeOffset;

    public TabScrollListener(YKDiscoverVerticalTabLayout layout) {
        this.layout = layout;
        edgeOffset = DimenUtils.dpToPx(42);
    }

    public void onScrollType(YKDiscoverVerticalTabLayout.ScrollType scrollType) {
        // Only the first ScrollType constant triggers reporting; every other type is ignored.
        if (scrollType.ordinal() == 0) {
            // The builders are emptied on each pass, so they hold only the tabs newly exposed now;
            // exposedSpms is not cleared here.
            this.layout.spmBuilder.setLength(0);
            this.layout.scmBuilder.setLength(0);
            this.layout.trackInfoBuilder.setLength(0);
            this.layout.nameBuilder.setLength(0);
            this.layout.tagBuilder.setLength(0);
            this.layout.positionBuilder.setLength(0);

            String pageName = null;
            // A missing container, or one not yet laid out (width 0), adds no items, so no
            // exposure is sent.
            if (this.layout.tabContainer != null && this.layout.tabContainer.getWidth() > 0) {
                for (int i = 0; i < this.layout.tabContainer.getChildCount(); i++) {
                    // Example: with scrollOffset 100, visibleWidth 1000 and edgeOffset 126, a tab
                    // spanning 120 to 300 passes and one ending at 1000 fails; the first tab's
                    // left counts as 0, so it passes whenever scrollOffset is 0 or less.
                    View childAt = this.layout.tabContainer.getChildAt(i);
                    // only tabs lying inside the visible range are reported
                    if (childAt != null && (i == 0 ? 0 : childAt.getLeft()) >= this.layout.scrollOffset &&
                            childAt.getRight() <= this.layout.scrollOffset + this.layout.visibleWidth - edgeOffset &&
                            childAt.getTag() != null && childAt.getTag() instanceof YKDiscoverTabTypeModel) {
                        YKDiscoverTabTypeModel tabModel = (YKDiscoverTabTypeModel) childAt.getTag();
                        if (tabModel != null) {
                            YKDiscoverReportExtendModel reportExtend = tabModel.reportExtend;
                            if (reportExtend != null) {
                                String spm = !TextUtils.isEmpty(reportExtend.spm) ? reportExtend.spm : "";
                                String scm = !TextUtils.isEmpty(reportExtend.scm) ? reportExtend.scm : "";
                                String trackInfo = !TextUtils.isEmpty(reportExtend.trackInfo) ? reportExtend.trackInfo : "";
                                String title = !TextUtils.isEmpty(tabModel.getTitle()) ? tabModel.getTitle() : "";
                                String tag = TextUtils.isEmpty(tabModel.getReportTag()) ? "" : tabModel.getReportTag();
                                // Position is the child index, not a count of reported tabs, so if
                                // only children 2 and 3 pass, 2 and 3 are sent.
                                String position = MiscUtils.concat(i, "");
                                // The page name comes from the first visible tab with report data,
                                // even when that tab's spm was already exposed.
                                if (pageName == null) {
                                    pageName = !TextUtils.isEmpty(reportExtend.pageName) ? reportExtend.pageName : "";
                                }
                                // Each spm is appended at most once while exposedSpms holds it,
                                // and all six builders are appended together so their entries stay
                                // aligned per tab.
                                if (!this.layout.exposedSpms.contains(spm)) {
                                    this.layout.exposedSpms.add(spm);
                                    this.layout.spmBuilder.append(ReportUtils.toReportItem(spm));
                                    this.layout.scmBuilder.append(ReportUtils.toReportItem(scm));
                                    this.layout.trackInfoBuilder.append(ReportUtils.toReportItem(trackInfo));
                                    this.layout.nameBuilder.append(ReportUtils.toReportItem(title));
                                    this.layout.tagBuilder.append(ReportUtils.toReportItem(tag));
                                    this.layout.positionBuilder.append(ReportUtils.toReportItem(position));
                                }
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(pageName)) {
                pageName = "page_discoverheader";
            }
            HashMap params = ParamUtils.obtainMap();
            // The event is sent only when this pass appended at least one new spm.
            if (this.layout.spmBuilder != null && this.layout.spmBuilder.length() > 0) {
                String spms = this.layout.spmBuilder.toString();
                MiscUtils.putTrimmed(this.layout.spmBuilder, -1, spms, 0, params, "spm");
                String scms = this.layout.scmBuilder.toString();
                MiscUtils.putTrimmed(this.layout.scmBuilder, -1, scms, 0, params, "scm");
                String trackInfos = this.layout.trackInfoBuilder.toString();
                MiscUtils.putTrimmed(this.layout.trackInfoBuilder, -1, trackInfos, 0, params, "trackinfo");
                String names = this.layout.nameBuilder.toString();
                MiscUtils.putTrimmed(this.layout.nameBuilder, -1, names, 0, params, "name");
                String tags = this.layout.tagBuilder.toString();
                MiscUtils.putTrimmed(this.layout.tagBuilder, -1, tags, 0, params, "tag");
                String positions = this.layout.positionBuilder.toString();
                MiscUtils.putTrimmed(this.layout.positionBuilder, -1, positions, 0, params, "position");
                params.put("arg1", "DISCOVER_DYNAMIC_TABS");
                ReportUtils.reportExposure(pageName, "DISCOVER_DYNAMIC_TABS", params);
            }
            if (Logger2.debug) {
                String tag = YKDiscoverVerticalTabLayout.TAG;
                String tag2 = YKDiscoverVerticalTabLayout.TAG;
                String message = "tab stat expose:" + params + " pagename:" + pageName;
                boolean debug = Logger2.debug;
            }
            // This runs whether or not a report was sent, so the map always goes back to the pool
            // empty.
            params.clear();
            ParamUtils.mapPool.release(params);
        }
    }
}
