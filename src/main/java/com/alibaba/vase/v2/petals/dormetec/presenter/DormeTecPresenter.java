/*
 * Binds one content card's model to its view and routes clicks on it. init reads the model to size
 * the cover image, fill the title, subtitle, reasons, rank reason, actor role and mark, set up the
 * favor icon and the reserve/play button, and bind tracking params. onClick dispatches on the
 * clicked view: the card body either handles an out-site jump URI itself or hands the model action
 * to ActionRouter2, the button adds or cancels a reservation, the favor icon adds or cancels a
 * favorite, and any other view tagged with an Action routes that action.
 */
package com.alibaba.vase.v2.petals.dormetec.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anet.channel.status.NetworkStatusHelper;

import app.base.service.api.item.reserve.AdStatsReporter;
import app.dormetec.callback.DormeTecDeselectedCallback;
import app.dormetec.callback.DormeTecFavorListener;
import app.dormetec.callback.DormeTecSelectedCallback;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.device.api.util.DeviceUtils;
import app.action.ActionRouter2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.fold.util.DisplayUtils;
import app.core.common.api.account.LoginHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.platform.service.api.provider.SearchNetUtilProvider;
import core.helper.text.builder.StringHelper;
import util.reflect.ServiceLoader2;

import com.alibaba.vase.v2.petals.dormetec.model.DormeTecModel;
import com.alibaba.vase.v2.petals.dormetec.view.DormeTecView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

import java.util.List;

public class DormeTecPresenter extends AbsPresenter<DormeTecModel, DormeTecView, ComponentItem> implements View.OnClickListener {

    /**
     * Static, so the 300 ms click window is shared by every DormeTecPresenter, not kept per item.
     */
    public static long previousClickTime;
    public static long lastClickTime;

    /**
     * clickView and favIcon always get this listener here, while favorButton's listener is chosen
     * per item in init because it depends on whether the item can be reserved.
     */
    public DormeTecPresenter(String pageName, String contentName, View view, IService iService, String style) {
        super(pageName, contentName, view, iService, style);
        if (mView.clickView != null) {
            mView.clickView.setOnClickListener(this);
        }
        if (mView.favIcon != null) {
            mView.favIcon.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);

        DormeTecModel dormeTecModel = mModel;
        DormeTecView itemView = mView;

        // With no model the whole render view is hidden and nothing else is bound.
        if(dormeTecModel == null){
            DebugModule.hideView(mView.getRenderView());
            return;
        }

        // Width starts from the 84 dimension and is scaled. If that dimension is 84 px, a pad or
        // fold device gives 100 px on a wide screen (84 × 1.2 = 100.8, truncated) or 126 px
        // otherwise (84 × 1.5). Other devices multiply by ServiceFacade.getIconScale().
        ViewGroup.LayoutParams layoutParams = itemView.imageView.getLayoutParams();
        layoutParams.width = DimenUtils.getDimen(R.dimen.resource_size_84);
        if(DeviceUtils.isPad(mView.getRenderView().getContext()) || DeviceUtils.isFoldScreen()){//平板，折叠机等
                layoutParams.width = (int) (layoutParams.width * (DisplayUtils.isWideScreen() ? 1.2f : 1.5f));
        }else {
            layoutParams.width = (int) (layoutParams.width * ServiceFacade.getIconScale());
        }
        itemView.imageView.setLayoutParams(layoutParams);
        DebugModule.showView(mView.getRenderView());

        if (itemView.imageView != null) {
            itemView.imageView.hideAll();
        }

        String img = dormeTecModel.getImg();
        if (itemView.imageView != null) {
            DebugModule.setHomeDefaultImage(itemView.imageView, img);
        }

        // The favor icon is shown only when the item has a favor object, and its mark tracker is
        // bound to match the current favored state.
        if (dormeTecModel.hasFavor()) {
            itemView.updateFavorState(true, dormeTecModel.isFavored());
            reportMarkTracker();
        } else {
            itemView.updateFavorState(false, false);
        }

        Mark mark = dormeTecModel.getMark();
        if (itemView.imageView != null && mark != null) {
            itemView.imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }

        String summary = dormeTecModel.getSummary();
        String summaryType = dormeTecModel.getSummaryType();
        app.abtest.stats.ad.image.helper.AdStatsReporter.setSummary(itemView.imageView, summary, summaryType);

        String title = dormeTecModel.getTitle();

        if (itemView.titleView != null) {
            itemView.titleView.setText(title);
        }

        // A null or empty reasons list hides the reason view. setReasons still receives the null.
        List actorFigureList = dormeTecModel.itemValue != null ? dormeTecModel.itemValue.reasons : null;
        itemView.reasonListView.setReasons(actorFigureList);
        itemView.reasonListView.setVisibility(actorFigureList != null && !actorFigureList.isEmpty() ? View.VISIBLE : View.GONE);

        String desc = dormeTecModel.getDesc();

        if (itemView.subtitleView != null) {
            if (!TextUtils.isEmpty(desc)) {
                itemView.subtitleView.setText(desc);
                itemView.subtitleView.setVisibility(View.VISIBLE);
            } else {
                itemView.subtitleView.setVisibility(View.GONE);
            }
        }

        String reason = dormeTecModel.itemValue != null ? dormeTecModel.itemValue.rankReason : null;
        if (!TextUtils.isEmpty(reason)) {
            itemView.rankReasonView.setText(reason);
            itemView.rankReasonView.setVisibility(View.VISIBLE);
        } else {
            itemView.rankReasonView.setVisibility(View.GONE);
        }

        // actorRoleInfo and hidePlayButton come from the item's extra data map, and each is read
        // only when that key is present.
        String actorRoleInfo = null;
        if (dormeTecModel.itemValue != null && dormeTecModel.itemValue.getData()!=null && dormeTecModel.itemValue.getData().containsKey("actorRoleInfo")) {
            actorRoleInfo = dormeTecModel.itemValue.getData().getString("actorRoleInfo");
        }
        if (!TextUtils.isEmpty(actorRoleInfo)) {
            itemView.actorRoleView.setVisibility(View.VISIBLE);
            itemView.actorRoleView.setText(actorRoleInfo);
        } else {
            itemView.actorRoleView.setVisibility(View.GONE);
        }

        boolean hasReserve = dormeTecModel.hasReserve();

        boolean hidePlayButton = false;
        if (dormeTecModel.itemValue != null && dormeTecModel.itemValue.getData()!=null && dormeTecModel.itemValue.getData().containsKey("hidePlayButton")){
            String hide = dormeTecModel.itemValue.getData().getString("hidePlayButton");
            // Only the exact string "1" hides the button. Any other value, or a missing key,
            // leaves it eligible.
            hidePlayButton = "1".equals(hide);
        }
        boolean isReserved = dormeTecModel.isReserved();
        // The button is also hidden whenever responsive mode is supported, whatever the item data
        // says.
        if (hidePlayButton || ResponsiveIntelligence.isResponsiveSupported()) {
            itemView.favorButton.setVisibility(View.GONE);
        } else {
            itemView.favorButton.setVisibility(View.VISIBLE);
            // A reservable item shows the reserved or reserve label by state, and anything else
            // shows the play label. The selected state is on only for a reservable item that is
            // already reserved.
            String favorButtonText = hasReserve ? (isReserved ? "已预约" : "预约") : "播放";
            itemView.favorButton.setText(favorButtonText);
            itemView.favorButton.setSelected(hasReserve && isReserved);
        }
        // only a reservable item makes the button clickable
        DormeTecPresenter listener = hasReserve ? this : null;
        TextView favorButton = itemView.favorButton;
        // The listener and clickable flag are set only while the button is visible. A
        // non-reservable item gets a null listener, so its play label cannot be clicked.
        if (favorButton != null && favorButton.getVisibility() == View.VISIBLE) {
            itemView.favorButton.setOnClickListener(listener);
            itemView.favorButton.setClickable(listener != null);
        }
        if (hasReserve) {
            reportReserveTracker();
        }

        // The card body is bound to the generic entity tracker, unlike the button and favor icon,
        // which get action-specific ones.
        if (itemView.clickView != null) {
            AbsPresenter.bindAutoTracker(itemView.clickView, DebugModule.buildEntityParams(mData), "all_tracker");
        }
    }

    /**
     * Binds the button's tracker to the action the next click will perform: cancelreserve if
     * already reserved, reserve otherwise.
     */
    public final void reportReserveTracker() {
        if (mModel.hasReserve()) {
            String reserveType = mModel.isReserved() ? "cancelreserve" : "reserve";
            AbsPresenter.bindAutoTracker(mView.favorButton,
                    DebugModule.buildEntitySpmParams(mData, reserveType, null, reserveType), "all_tracker");
        }
    }

    /**
     * Binds the favor icon's tracker the same way: cancelmark when already favored, mark
     * otherwise.
     */
    public final void reportMarkTracker() {
        if (mModel.hasFavor()) {
            String markType = mModel.isFavored() ? "cancelmark" : "mark";
            AbsPresenter.bindAutoTracker(mView.favIcon,
                    DebugModule.buildEntitySpmParams(mData, markType, null, markType), "all_tracker");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mView.clickView) {
            boolean handled = false;
            Action action = mModel.getAction();

            // Only a native jump whose value starts with the out-site prefix takes this path.
            // Other actions fall through to ActionRouter2.
            if (action != null && "JUMP_TO_NATIVE".equals(action.type) && action.value != null && action.value.startsWith("youku://soku/outsite?")) {
                lastClickTime = System.currentTimeMillis();
                long timeout = 300L;
                // A click counts only if more than 300 ms passed since the previous one.
                // previousClickTime is moved on dropped clicks too, so steady fast tapping stays
                // blocked. For example, with clicks at 1000, 1250 and 1400 ms, the first passes
                // (previousClickTime starts at 0), and the other two are gaps of 250 and 150 ms,
                // so both are dropped.
                boolean requireRequest = lastClickTime - previousClickTime > timeout;
                previousClickTime = lastClickTime;
                if (requireRequest) {
                    Uri uri = Uri.parse(action.value);
                    String title = uri.getQueryParameter("title");
                    String subtitle = uri.getQueryParameter("subtitle");
                    // subtitle and showid fall back to their camel-case query names when the
                    // lowercase ones are missing or empty.
                    if(TextUtils.isEmpty(subtitle)){
                        subtitle = uri.getQueryParameter("subTitle");
                    }
                    String id = uri.getQueryParameter("showid");
                    if(TextUtils.isEmpty(id)){
                        id = uri.getQueryParameter("showId");
                    }
                    String stage = uri.getQueryParameter("url");
                    String poster = uri.getQueryParameter("thumbUrl");
                    String siteId = uri.getQueryParameter("outSourceSiteId");
                    // sourceSiteId stays 0 when outSourceSiteId is missing or not a number, since
                    // parseInt throws and the exception is only logged.
                    int sourceSiteId = 0;
                    try {
                        sourceSiteId = Integer.parseInt(siteId);
                    } catch (Exception e) {
                        Logger2.logException(e, StringHelper.appendThrowable(e, StringHelper.newBuilder("DormeTecPresenter.handleOutSiteAction: ")));
                    }
                    Context context = mView.getRenderView().getContext();
                    try {
                        // the provider implementation is loaded lazily by class name
                        if (LoginHelper.searchNetUtilProvider == null) {
                            // The created provider is kept in a static field on LoginHelper, so
                            // the class loads only once per process unless creation fails.
                            LoginHelper.searchNetUtilProvider = (SearchNetUtilProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.search.SearchNetUtilProviderImpl")
                                    .create().target;
                        }
                        // If loading or the play call throws, the error is logged and the click
                        // still counts as handled, and the custom event below is still sent.
                        LoginHelper.searchNetUtilProvider.otherSiteGoToPlay(context, title, id, poster, subtitle, sourceSiteId, stage);
                    } catch (Throwable e) {
                        StringHelper.logThrowable(e,
                                StringHelper.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.search.SearchNetUtilProviderImpl  Throwable: "),
                                "OneService");
                    }
                    ReportExtend report = action.report;
                    String pageName = report != null ? report.pageName : null;
                    // Custom event 2101 is sent only when the action's report has a non-empty
                    // pageName.
                    if (!TextUtils.isEmpty(pageName)) {
                        ServiceFacade.utCustomEvent(pageName, 2101, "", "", "", DebugModule.buildItemParams(action.report, DebugModule.getBasicItemValue(mData)));
                    }
                    handled = true;
                } else {
                    previousClickTime = lastClickTime;
                    handled = true;
                    Logger2.d("DormeTecPresenter", "handleOutSiteAction: click too frequently.");
                }
            }
            // A click dropped by the 300 ms check also sets handled, so it is not routed through
            // ActionRouter2.
            if (handled) {
                Logger2.d("DormeTecPresenter", "onClick: out site action.");
                return;
            }
            // Routes the model action for every card click that did not take the out-site path.
            ActionRouter2.doAction(mService, mModel.getAction());
            return;
        } else if (v == mView.favorButton) {
            // Clicks on the button do nothing for items without a reserve object. When
            // NetworkStatusHelper.e() returns false, only the tips_no_network toast is shown.
            if (mModel.hasReserve()) {
                DormeTecModel dormeTecModel = mModel;
                DormeTecView dormeTecView = mView;
                if (!NetworkStatusHelper.e()) {
                    ToastUtil2.showToast(R.string.tips_no_network);
                } else {
                    // The tracker is bound before the request is made, so it still reflects the
                    // pre-click state, reserve or cancelreserve.
                    reportReserveTracker();
                    // Whether to add or cancel is chosen from the current reserve flag. The
                    // callback receives this presenter, the model and the view.
                    if (!dormeTecModel.isReserved()) {
                        AdStatsReporter.addReserve(dormeTecView.getRenderView().getContext(), dormeTecModel.itemValue,
                                new DormeTecSelectedCallback(this, dormeTecModel, dormeTecView));
                    } else {
                        AdStatsReporter.cancelReserve(dormeTecView.getRenderView().getContext(), dormeTecModel.itemValue,
                                new DormeTecDeselectedCallback(this, dormeTecModel, dormeTecView));
                    }
                }
            }
            return;
        } else if (v == mView.favIcon) {
            DormeTecModel dormeTecModel = mModel;
            if (!NetworkStatusHelper.e()) {
                ToastUtil2.showToast(R.string.tips_no_network);
            } else {
                // The current state is read first so the request asks for the opposite: add when
                // not favored, cancel when favored. favorId stays null if the item has no favor
                // object.
                boolean isFavored = dormeTecModel.isFavored();
                String favorId = null;
                if (dormeTecModel.itemValue != null && dormeTecModel.itemValue.favor != null) {
                    favorId = dormeTecModel.itemValue.favor.id;
                }
                reportMarkTracker();
                // The favorite is always requested with type SHOW, and the listener is given the
                // state from before the click.
                FavoriteProxy.getInstance(mView.getRenderView().getContext())
                        .addOrCancelFavorite(!isFavored, favorId, "SHOW", null, new DormeTecFavorListener(this, isFavored));
            }
        } else {
            // Any other view is routed only when its tag is an Action. Clicks with no tag or
            // another kind of tag are ignored.
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof Action)) {
                return;
            }
            Action action = (Action) tag;
            ActionRouter2.doAction(mService, action);
        }
    }
}
