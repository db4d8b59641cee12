/*
 * Presenter for the bottom bar card. It turns the model's component items into BottomBarItem
 * entries, filters and caps them, and pushes them to the DetailFunctionBar with the report data.
 * updateUI does this work. It also creates a BottomBarHelper, registers this object for page
 * events once, and applies the atmosphere background. The subscribed handlers keep the bar in step
 * with the page: favorite and like states are copied into barItems and redrawn, responsive changes
 * are forwarded to the bar, and favorite results go to the helper. barItems is shared by updateUI
 * and the handlers and is rebuilt on every update.
 */
package com.youku.newdetail.cms.card.bottombar.mvp;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.detail.bottombar.BottomBarHelper;
import app.lib.detail.cms.card.bottombar.atmosphere.BottomBarBgLoadCallback;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.playend.DetailInfo;
import app.module.detail.playend.model.LikeDataImpl;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.lib.model.component.bottombar.BottomBarItem;
import app.core.service.lookup.TLogReporter;
import app.detail.data.DetailVideoInfo;
import app.module.service.detail.info.LikeData;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.view.IService;
import com.youku.detail.dto.bottombar.BottombarItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.BottomBarAtmosphereData;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.onepage.service.favorite.FavoriteResultInfo;

import java.util.ArrayList;
import java.util.List;

public class IntroBottombarPresenter extends DetailBaseAbsPresenter<BottombarContract$Model, BottombarContract$View, ComponentItem> {


    //控制监听器只被增加一次
    public boolean eventRegistered = false;

    /**
     * Items last sent to the bar. onGlobalDataChange edits their selected flags; updateUI clears
     * and rebuilds them.
     */
    public ArrayList<BottomBarItem> barItems = new ArrayList<BottomBarItem>();

    /**
     * Created on the first updateUI; the responsive and favorite handlers do nothing before it
     * exists.
     */
    public BottomBarHelper functionBarHelper;

    /**
     * Passed to the helper on every update; the same builder instance is reused each time.
     */
    public StringBuilder statBuilder = new StringBuilder();

    public IntroBottombarPresenter(BottombarContract$Model bottombarContract$Model, BottombarContract$View bottombarContract$View, IService service, String showId) {
        super(bottombarContract$Model, bottombarContract$View, service, showId);
    }

    public IntroBottombarPresenter(String pageName, String indexKey, View itemView, IService service, String showId) {
        super(pageName, indexKey, itemView, service, showId);
    }


    @Override
    public void bindData(ComponentItem data) {
        updateUI();
    }


    @Override
    public boolean isDataChanged() {
        // Delegates to the model's read-and-clear flag, so it is true once per stored change.
        return mModel.isDataChanged();
    }


    /**
     * 同步收藏、点赞状态
     */
    @Subscribe(eventType = "kubus://detailpage/notification/on_global_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onGlobalDataChange(Event event) {
        // Returns early when no video info is available or when no items have been built yet.
        DetailVideoInfo videoInfo = TLogReporter.getDetailDataService(mData.getPageContext().getActivity()).getDetailVideoInfo();
        if (videoInfo == null || DetailUtil.isCollectionEmpty(barItems)) {
            return;
        }
        // Assumes the info is a DetailInfo and the like data a LikeDataImpl; other types make
        // these casts throw.
        DetailInfo detailInfo = (DetailInfo) videoInfo;
        LikeData likeData = detailInfo.likeData;
        boolean isChanged = false;
        int size = barItems.size();
        // Null entries are skipped. Only favorite and like items change, and only when their
        // selected flag differs from the page state.
        for (int i = 0; i < size; i++) {
            BottomBarItem item = barItems.get(i);
            if (item == null) {
                continue;
            }
            int type = item.type;
            // 10082：收藏，10128：点赞
            if (type == 10082) {
                if (detailInfo.favorite != item.selected) {
                    item.selected = detailInfo.favorite;
                    isChanged = true;
                }
            } else if (likeData != null && type == 10128) {
                boolean liked = ((LikeDataImpl) likeData).checked;
                if (liked != item.selected) {
                    item.selected = liked;
                    isChanged = true;
                }
            }
        }
        // With the update switch on, the bar is redrawn only after a flag actually changed; with
        // it off, every global change redraws.
        boolean enable = DetailFeatureSwitches.getBottomBarUpdateEnabled();
        if (enable) {
            if (isChanged) {
                updateUI();
            }
        } else {
            updateUI();
        }
    }

    @Subscribe(eventType = "kubus://detailpage/notification/on_responsive_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveResponsiveChanged(Event event) {
        // Acts only after updateUI has created the helper, and only when the helper holds both a
        // bar and video data.
        if (functionBarHelper != null) {
            DetailFunctionBar functionBar = functionBarHelper.functionBar;
            if (functionBar != null) {
                ActivityDataHolder holder = functionBarHelper.videoData;
                if (holder != null) {
                    functionBar.impl.updateResponsive(holder);
                }
            }
        }
    }


    /**
     * 收藏操作通知，更新收藏状态
     */
    @Subscribe(eventType = "kubus://fav/result/notify", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFollowStatusUpdate(Event event) {
        // The event data must be a FavoriteResultInfo; a null payload or a missing helper means
        // the event is ignored.
        FavoriteResultInfo info = (FavoriteResultInfo) event.data;
        if (info == null || functionBarHelper == null) {
            return;
        }
        if (mModel != null) {
            functionBarHelper.onFavoriteResult(mModel.getActionBean(), info);
        }
    }

    public void updateUI() {
        if (Logger2.DEBUG) {
            Logger2.debug("detail.c.functionBar.presenter", "init");
        }
        List<ComponentItem> ykDetailBottomBarItems = mModel.getBottomBarList();
        ReportBean report = mModel.getActionBean().getReport();

        DetailFunctionBar functionBar = mView.getDetailBottomBar();
        //上下边距
        Resources resources = functionBar.getContext().getResources();
        int top = resources.getDimensionPixelOffset(R.dimen.detailbase_decorate_top_padding);
        int bottom = resources.getDimensionPixelOffset(R.dimen.detailbase_decorate_bottom_padding);
        // Passes the model's margins, which are -1 when no data is stored, together with the top
        // and bottom dimension values.
        DetailViewUtils.setGroupPadding(functionBar.getContext(), functionBar, mModel.getTopMargin(), mModel.getBottomMargin(), top, bottom);

        //数据
        barItems.clear();
        // Iterates over a copy of the model's list. Entries whose property is not a
        // BottombarItemValue are left out, and each kept item takes its type from the component
        // item.
        List<ComponentItem> cloneItems = new ArrayList<ComponentItem>(ykDetailBottomBarItems);
        int size = cloneItems.size();
        for (int i = 0; i < size; i++) {
            ItemValue itemValue = cloneItems.get(i).getProperty();
            if (itemValue instanceof BottombarItemValue) {
                BottomBarItem data = ((BottombarItemValue) itemValue).getBottomItemData();
                data.type = cloneItems.get(i).getType();
                barItems.add(data);

            }
        }
        //第一个元素可高亮时设置高亮，并移除类型 10085 的元素
        List<BottomBarItem> bottomBarItems = new ArrayList<BottomBarItem>(barItems);
        // The loop reads a snapshot, so removing 10085 entries from barItems does not shift the
        // indexes it reads. The highlight at index 0 is set before any removal, so it marks the
        // same item.
        int bottomBarItemSize = bottomBarItems.size();
        for (int i = 0; i < bottomBarItemSize; i++) {
            int type = bottomBarItems.get(i).type;
            if (i == 0 && bottomBarItems.get(i).isHighlightable()) {
                barItems.get(i).highlighted = true;
            }

            if (type == 10085) {
                barItems.remove(bottomBarItems.get(i));
            }
        }

        // max is the index from which the non-push branch starts trimming.
        int max = 5;
        // On push or pugv pages, items of types 10276 and 10274 are pulled out, the rest keep
        // their order, and the last such item found is kept. If one is found, the rest are capped
        // at 3 and it is appended; e.g. six plain items and a 10274 give the first three plus the
        // 10274. If none is found, the cap is 5.
        if (DetailUtil.isPushOrPugvContext(mData.getPageContext())) {
            List<BottomBarItem> list = null;
            if (barItems == null) {
                list = new ArrayList<BottomBarItem>();
            } else {
                list = new ArrayList<BottomBarItem>();
                BottomBarItem secondItem = null;
                for (BottomBarItem item : barItems) {
                    if (item.type != 10276 && item.type != 10274) {
                        list.add(item);
                    } else {
                        secondItem = item;
                    }
                }
                if (secondItem != null) {
                    if (list.size() > 3) {
                        // subList is a view of list, so the add below writes through it; the copy
                        // at the end gives barItems a list of its own.
                        list = list.subList(0, 3);
                    }
                    list.add(secondItem);
                } else if (list.size() > 5) {
                    list = list.subList(0, 5);
                }
            }
            barItems = new ArrayList<BottomBarItem>(list);
        } else {
            //错误隔离
            try {
                // From index 5 on, visited entries whose type is neither 10276 nor 10274 are
                // removed; the filter below then settles the final set.
                if (barItems.size() >= 6) {
                    for (int i = max; i < barItems.size(); i++) {
                        if (barItems.get(i).type != 10276 && barItems.get(i).type != 10274) {
                            barItems.remove(i);
                        }
                    }
                }

                // Keeps the first three items plus every 10276 or 10274 item at any position. For
                // example, a, b, c, d, e and a 10274 at index 5 become a, b, c and the 10274.
                List<BottomBarItem> filterList = new ArrayList<BottomBarItem>();
                for (int i = 0; i < barItems.size(); i++) {
                    BottomBarItem item = barItems.get(i);
                    if (i < 3 || item.type == 10276 || item.type == 10274) {
                        filterList.add(item);
                    }
                }
                barItems.clear();
                barItems.addAll(filterList);
            }catch (Exception e){

            }
        }

        // The bar receives the final list together with the report data taken from the action
        // bean.
        functionBar.updateItems(barItems, report);

        // The helper is created once for this bar and then reused; its service and event bus are
        // reassigned on every update.
        if (functionBarHelper == null) {
            functionBarHelper = new BottomBarHelper(mView.getDetailBottomBar(), 10080);
        }
        functionBarHelper.service = mService;
        functionBarHelper.eventBus = mData.getPageContext().getEventBus();

        functionBarHelper.bindData(statBuilder);


        // Registers this presenter for its subscribed page events on the first update only.
        if (!eventRegistered) {
            // 检测监听器是否注册
            mData.getPageContext().getEventBus().register(this);
            eventRegistered = true;
        }
        // Registration through the activity's event service runs on every update while an activity
        // is present.
        if (mData.getPageContext().getActivity() != null) {
            TLogReporter.getEventService(mData.getPageContext().getActivity()).safeRegisterEventBus(this);
        }


        // 处理底部背景
        if (DetailFeatureSwitches.getBottomBarBgEnabled()) {
            // Background switch on: with center crop off and a background view present, a
            // non-empty URL from the atmosphere data under key "10080" is shown in that view.
            // Anything else clears and hides the view.
            if ((!DetailFeatureSwitches.getCenterCropAtmosEnabled()) && mView != null && mView.getDetailBottomBar() != null
                    && mView.getDetailBottomBar().getBgView() != null) {
                // The view's context must be an Activity for this cast.
                BaseAtmosphereData data = DetailUtils.getAtmosphereData((Activity) mView.getContext(), "10080");
                if (data instanceof BottomBarAtmosphereData) {
                    BottomBarAtmosphereData bottomBarAtmosphereData = (BottomBarAtmosphereData) data;
                    String bgUrl = bottomBarAtmosphereData.getBgUrl();
                    DebugConfig.isDebug();
                    if (!TextUtils.isEmpty(bgUrl)) {
                        mView.getDetailBottomBar().getBgView().setVisibility(View.VISIBLE);
                        mView.getDetailBottomBar().getBgView().setImageUrl(bgUrl);
                    } else {
                        mView.getDetailBottomBar().getBgView().setImageUrl(null);
                        mView.getDetailBottomBar().getBgView().setVisibility(View.GONE);
                    }
                } else {
                    mView.getDetailBottomBar().getBgView().setImageUrl(null);
                    mView.getDetailBottomBar().getBgView().setVisibility(View.GONE);
                }
            }
        } else {
            // Background switch off: with center crop off, the URL is loaded through a
            // BottomBarBgLoadCallback bound to this presenter. Without bottom bar atmosphere data,
            // the bar's background is cleared.
            if (!DetailFeatureSwitches.getCenterCropAtmosEnabled()) {
                BaseAtmosphereData data = DetailUtils.getAtmosphereData((Activity) mView.getContext(), "10080");
                if (data instanceof BottomBarAtmosphereData) {
                    DetailUtils.loadAtmosphereBg(((BottomBarAtmosphereData) data).getBgUrl(), new BottomBarBgLoadCallback(this));
                } else {
                    if (mView != null && mView.getDetailBottomBar() != null) {
                        mView.getDetailBottomBar().setBackground(null);
                    }
                }
            }

        }
    }

}
