/*
 * Holds the discover page's channel list, its default channel index and its function zone, with a
 * flag for whether the data came from local cache. fromTopTab builds a wrapper from a server
 * TopTabBean and turns each sub tab into a YKDiscoverTabTypeModel with report data and icons. copy
 * makes a wrapper with new channel models, and withLocalCache retags an existing wrapper in place.
 * equals compares the channel lists entry by entry, so callers can tell whether newly loaded tabs
 * differ from the ones already held.
 */
package app.discover.model;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.hotspot.toptab.TabIconBean;
import com.youku.hotspot.toptab.TopTabBean;

import app.discover.util.DiscoverUtil;
import app.feed.player.util.FeedPlayerUtils;
import app.core.arch.report.ReportUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverWrapper {
    /**
     * withLocalCache and fromTopTab copy this into functionZone.isLocalCache; when it is true,
     * fromTopTab clears update counts and red dots.
     */
    public boolean localCache;
    public List<YKDiscoverTabTypeModel> channelModels;
    /**
     * Set from TopTabBean.defaultIdx, and checked first by equals.
     */
    public long defaultChannel;
    public YKDiscoverFunctionZoneModel functionZone;

    /**
     * Wrappers are equal only when these all hold: the default channels match; both channel lists
     * are non-null, non-empty and the same size; and each pair of non-null entries at the same
     * index has equal key, title, id and update count. localCache and functionZone are not
     * compared. A wrapper with a null or empty list is unequal even to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DiscoverWrapper)) {
            return false;
        }
        DiscoverWrapper other = (DiscoverWrapper) obj;
        if (this.defaultChannel != other.defaultChannel)  return false;
        if (this.channelModels == null || other.channelModels == null
                || this.channelModels.isEmpty() || other.channelModels.isEmpty())  return false;
        if (this.channelModels.size() != other.channelModels.size())  return false;
        for (int i = 0; i < this.channelModels.size(); i++) {
            YKDiscoverTabTypeModel m1 = this.channelModels.get(i);
            YKDiscoverTabTypeModel m2 = other.channelModels.get(i);
            // entries missing on either side are not compared
            if (m1 == null || m2 == null) continue;
            if (FeedPlayerUtils.isEqual(m1.getKey(), m2.getKey())
                    && (FeedPlayerUtils.isEqual(m1.getTitle(), m2.getTitle()))
                    && (m1.id == m2.id)
                    && (m1.updateCount == m2.updateCount)
                    && (FeedPlayerUtils.isEqual(m1.getKey(), m2.getKey()))) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * source and source.functionZone must be non-null. Each channel model goes through the
     * YKDiscoverTabTypeModel copy constructor, and a null channel list stays null. The function
     * zone is a new object, but its items field points at the same list as the source's, so
     * changes to that list show in both wrappers.
     */
    public static DiscoverWrapper copy(DiscoverWrapper source) {
        DiscoverWrapper copy = new DiscoverWrapper();
        copy.localCache = source.localCache;
        copy.defaultChannel = source.defaultChannel;
        List<YKDiscoverTabTypeModel> models = null;
        if (source.channelModels != null) {
            models = new ArrayList<>(source.channelModels.size());
            for (YKDiscoverTabTypeModel input : source.channelModels) {
                models.add(new YKDiscoverTabTypeModel(input));
            }
        }
        copy.channelModels = models;
        copy.functionZone = new YKDiscoverFunctionZoneModel();
        copy.functionZone.isLocalCache = source.functionZone.isLocalCache;
        copy.functionZone.style = source.functionZone.style;
        copy.functionZone.childModeLogo = source.functionZone.childModeLogo;
        copy.functionZone.items = source.functionZone.items;
        return copy;
    }

    /**
     * Changes this wrapper, not a copy, and returns it for chaining; the function zone follows the
     * flag only when it exists.
     */
    public DiscoverWrapper withLocalCache(boolean isLocal) {
        localCache = isLocal;
        if (functionZone != null)  functionZone.isLocalCache = isLocal;
        return this;
    }

    /**
     * bean must be non-null, and isOnline false marks the result as local cache. A function zone
     * is always created. When the bean has no functional zone, the new zone keeps its default
     * fields. Otherwise items holds each functional item in order, followed by the library item.
     * channelModels stays null when subTab is null or empty.
     */
    public static DiscoverWrapper fromTopTab(TopTabBean bean, boolean isOnline) {
        DiscoverWrapper ykDiscoverWrapperModel = new DiscoverWrapper();
        boolean localCache = !isOnline;
        ykDiscoverWrapperModel.localCache = localCache;
        ykDiscoverWrapperModel.defaultChannel = bean.defaultIdx;
        TopTabBean.FunctionalZoneBean functionalZone = bean.functionalZone;
        YKDiscoverFunctionZoneModel ykDiscoverFunctionZoneModel = new YKDiscoverFunctionZoneModel();
        if (functionalZone != null) {
            ykDiscoverFunctionZoneModel.style = functionalZone.style;
            ykDiscoverFunctionZoneModel.childModeLogo = functionalZone.childModeLogo;
            // The 2 is only the starting capacity; the list grows to hold every functional item
            // plus the library item.
            ykDiscoverFunctionZoneModel.items = new ArrayList<>(2);
            if (!DiscoverUtil.isEmptyCollection(functionalZone.functionalItems)) {
                for (int i = 0; i < functionalZone.functionalItems.size(); i++) {
                    TopTabBean.FunctionalItemBean functionalItemBean = functionalZone.functionalItems.get(i);
                    ykDiscoverFunctionZoneModel.items.add(YKDiscoverFunctionItemModel.from(functionalItemBean));
                }
            }
            TopTabBean.FunctionalItemBean libraryItem = functionalZone.libraryItem;
            // A library item with an empty name is left out.
            if (libraryItem != null && !DiscoverUtil.isEmptyText(libraryItem.name)) {
                ykDiscoverFunctionZoneModel.items.add(YKDiscoverFunctionItemModel.from(functionalZone.libraryItem));
            }
        }
        ykDiscoverWrapperModel.functionZone = ykDiscoverFunctionZoneModel;
        // Set after the zone is built so that it always matches the wrapper's flag.
        ykDiscoverFunctionZoneModel.isLocalCache = ykDiscoverWrapperModel.localCache;
        List<TopTabBean.SubTabBean> list = bean.subTab;
        if (!DiscoverUtil.isEmptyCollection(list)) {
            ykDiscoverWrapperModel.channelModels = new ArrayList(list.size());
            for (TopTabBean.SubTabBean subTabBean : list) {
                List<YKDiscoverTabTypeModel> list2 = ykDiscoverWrapperModel.channelModels;
                boolean isLocal = ykDiscoverWrapperModel.localCache;
                YKDiscoverTabTypeModel tabModel = new YKDiscoverTabTypeModel();
                Action action = subTabBean.action;
                YKDiscoverReportExtendModel reportExtendModel = new YKDiscoverReportExtendModel();
                // Without an action or a report, the tab still gets an empty report model, not
                // null.
                if (action != null) {
                    ReportExtend reportExtend = action.report;
                    if (reportExtend != null) {
                        // spm and, further down, scm each join three report parts with dots; the
                        // other report fields are copied as they are.
                        reportExtendModel.spm = DiscoverUtil.emptyIfNull(reportExtend.spmAB) + "."
                                + DiscoverUtil.emptyIfNull(action.report.spmC) + "."
                                + DiscoverUtil.emptyIfNull(action.report.spmD);
                        ReportExtend reportExtend2 = action.report;
                        reportExtendModel.spmD = reportExtend2.spmD;
                        reportExtendModel.scmD = reportExtend2.scmD;
                        reportExtendModel.trackInfo = reportExtend2.trackInfo;
                        reportExtendModel.scmC = reportExtend2.scmC;
                        reportExtendModel.arg1 = reportExtend2.arg1;
                        reportExtendModel.spmC = reportExtend2.spmC;
                        reportExtendModel.spmAB = reportExtend2.spmAB;
                        reportExtendModel.scm = DiscoverUtil.emptyIfNull(action.report.scmAB) + "." + DiscoverUtil.emptyIfNull(action.report.scmC) + "." + DiscoverUtil.emptyIfNull(action.report.scmD);
                        ReportExtend reportExtend3 = action.report;
                        reportExtendModel.pageName = reportExtend3.pageName;
                        reportExtendModel.scmAB = reportExtend3.scmAB;
                        reportExtendModel.trackParams = ReportUtils.buildTrackParams(reportExtend3, null);
                    }
                }
                tabModel.reportExtend = reportExtendModel;
                tabModel.id = subTabBean.id;
                tabModel.action = subTabBean.action;
                tabModel.title = subTabBean.title;
                // Cached data never shows update counts or red dots: for local data, updateCount
                // is 0 and hasRedDot is false whatever the bean holds. Because equals compares
                // updateCount, a cached wrapper and an online one with non-zero counts compare
                // unequal.
                tabModel.updateCount = isLocal ? 0 : subTabBean.updateCount;
                tabModel.hasRedDot = !isLocal && subTabBean.hasRedDot;
                tabModel.type = subTabBean.type;
                tabModel.subType = subTabBean.subType;
                tabModel.bucketId = subTabBean.bucketId;
                tabModel.pageName = subTabBean.pageName;
                // With pageSpmA "a" and pageSpmB "b" this gives "a.b"; when pageSpmA is null,
                // pageSpm is null.
                tabModel.pageSpm = subTabBean.pageSpmA != null ? subTabBean.pageSpmA + "." + subTabBean.pageSpmB : null;
                tabModel.bizKey = subTabBean.bizKey;
                tabModel.nodeKey = subTabBean.nodeKey;
                tabModel.response = subTabBean.iResponse;
                tabModel.url = subTabBean.url;
                tabModel.enablePullUpGuide = subTabBean.enablePullUpGuide;
                tabModel.enablePullUpGuideSecond = subTabBean.enablePullUpGuideSecond;
                tabModel.pullUpGuideInterval = subTabBean.pullUpGuideInterval;
                tabModel.pullUpGuideAction = subTabBean.pullUpGuideAction;
                TabIconBean tabIconBean = subTabBean.tabIcon;
                TabIcons tabIcons = null;
                // icons stays null when there is no tabIcon; otherwise each of the four states is
                // filled only when its own bean exists.
                if (tabIconBean != null) {
                    tabIcons = new TabIcons();
                    TabIconBean.IconBean iconBean = tabIconBean.selected;
                    if (iconBean != null) {
                        tabIcons.selected = TabIcons.IconInfo.fromBean(iconBean);
                    }
                    TabIconBean.IconBean iconBean2 = subTabBean.tabIcon.normal;
                    if (iconBean2 != null) {
                        tabIcons.normal = TabIcons.IconInfo.fromBean(iconBean2);
                    }
                    TabIconBean.IconBean iconBean3 = subTabBean.tabIcon.selectedPad;
                    if (iconBean3 != null) {
                        tabIcons.selectedPad = TabIcons.IconInfo.fromBean(iconBean3);
                    }
                    TabIconBean.IconBean iconBean4 = subTabBean.tabIcon.normalPad;
                    if (iconBean4 != null) {
                        tabIcons.normalPad = TabIcons.IconInfo.fromBean(iconBean4);
                    }
                }
                tabModel.icons = tabIcons;
                list2.add(tabModel);
            }
        }
        return ykDiscoverWrapperModel;
    }

    /**
     * Prints the channel models and function zone through their own toString.
     */
    @Override
    public String toString() {
        return "YKDiscoverWrapperModel{" +
                "isLocalCache=" + localCache +
                ", discoverChannelModels=" + channelModels +
                ", defaultChannel=" + defaultChannel +
                ", mYKDiscoverFunctionZoneModel=" + functionZone +
                '}';
    }
}
