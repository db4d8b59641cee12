/*
 * Binds the comic ball model to its view and issues network requests around it. init pushes the
 * parsed items, red dot and popup to the view. It then reads a remote switch and a stored shown
 * flag to decide whether to ask for coin info now or wait. When a user-visible notification
 * arrives, onMessage requests red-dot state and, if the check was deferred, coin info.
 * reportMenuClick posts a recent-view report for the tapped menu, and every request goes through
 * sendMtopRequest.
 */
package com.alibaba.vase.v2.petals.comic.ball.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.comic.ball.callback.ComicRedDotCallback;
import app.comic.ball.callback.ComicXCoinCallback;
import app.core.arch.item.ComponentItem;
import app.core.service.api.config.DebugConfig;
import app.core.mtop.MtopProvider;
import t.d.b.e_2;

import com.alibaba.vase.v2.petals.comic.ball.contract.ComicBallContract$Model;
import com.alibaba.vase.v2.petals.comic.ball.contract.ComicBallContract$Presenter;
import com.alibaba.vase.v2.petals.comic.ball.contract.ComicBallContract$View;
import com.alibaba.vase.v2.petals.comic.ball.model.ComicRedDot;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class ComicBallPresenter extends AbsPresenter<ComicBallContract$Model<ComponentItem>, ComicBallContract$View, ComponentItem> implements ComicBallContract$Presenter<ComicBallContract$Model<ComponentItem>, ComponentItem> {

    /**
     * Last data passed to init. It is compared by reference to tell new data from a rebind of the
     * same object.
     */
    public ComponentItem pageData;
    /**
     * Set in init when the page is not yet visible, so the coin check waits for the visibility
     * notification.
     */
    public boolean pendingInfoCheck = false;
    public boolean xcoinShown = false;
    /**
     * Enabled only when the remote value is exactly "1"; the default "0" leaves it off.
     */
    public boolean xcoinSwitchOn = false;
    public SharedPreferences sharedPrefs;

    public ComicBallPresenter(String sourceModule, String codition, View container, IService service, String cacheKey) {
        super(sourceModule, codition, container, service, cacheKey);
    }

    /**
     * Serializes params to JSON as the request body, builds a version 1.0 request, attaches the
     * app's ttid and sends it as POST.
     */
    public static void sendMtopRequest(String api, HashMap<String, String> params, e_2 callback) {
        MtopRequest request = MiscUtils.createRequest(api, "1.0", false);
        request.setData(com.alibaba.fastjson.JSON.toJSONString(params));
        MtopProvider.getMtop()
                .build(request, DebugConfig.getTtid())
                .b(callback)
                .reqMethod(MethodEnum.POST)
                .e();
    }

    @Override
    public IService getService() {
        return mService;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // The first call, or a different object, counts as first creation; passing the same object
        // again does not.
        boolean firstCreated = pageData == null || pageData != data;
        pageData = data;
        mView.showItems(((ComicBallContract$Model) mModel).getItemList());
        mView.showRedDot(((ComicBallContract$Model) mModel).getRedDot());
        mView.showComicData(((ComicBallContract$Model) mModel).getComicData());

        // 检查米币弹框是否显示
        xcoinSwitchOn = "1".equals(OrangeConfigImpl.a.a("youku_comic_xcoin_dialog_switch", "switch", "0"));
        // This class only reads the shown flag; any writer must use this same file name and the
        // key exactly as spelled below.
        sharedPrefs = mView.getContext().getSharedPreferences("COMIC_CHANNEL_PAGE_SP", Context.MODE_PRIVATE);
        xcoinShown = sharedPrefs.getBoolean("xconin_showed", false);
        // The check is deferred when there is no fragment, the item is not visible or its page is
        // not the current one.
        pendingInfoCheck = data.getPageContext().getFragment() == null || !MiscUtils.isVisibleItem(data) || !MiscUtils.isCurrentPage(data);// 根据fragment是否可见，决定是否查询
        if (!pendingInfoCheck) {
            // Coin info is fetched here only on first creation, when the popup was never shown and
            // the switch is on.
            if (firstCreated && !xcoinShown && xcoinSwitchOn)// 第一次创建时，且弹窗未显示过
                sendMtopRequest("mtop.youku.comic.user.xcoin.info", MiscUtils.buildParams("tlsite", "youku"), new ComicXCoinCallback(this));
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint":// 查询时机
                // The flag is compared as text, so both a Boolean true and the string "true"
                // match. Every visible notification requests red-dot state.
                if (data != null && "true".equals(String.valueOf(data.get("isVisibleToUser")))) {
                    sendMtopRequest("mtop.youku.comic.menu.reddot", MiscUtils.buildParams("tlsite", "youku"), new ComicRedDotCallback(this));
                    if (pendingInfoCheck && !xcoinShown && xcoinSwitchOn)
                        sendMtopRequest("mtop.youku.comic.user.xcoin.info", MiscUtils.buildParams("tlsite", "youku"), new ComicXCoinCallback(this));
                }
                break;
        }
        // Every event, handled or not, is passed to the superclass, and its result is returned.
        return super.onMessage(eventType, data);
    }

    /**
     * 上报最近浏览
     *
     * @param pos 菜单位置
     */
    @Override
    public void reportMenuClick(int pos) {
        String menuType = null;
        String viewObjectId = null;
        // Position 6 first takes its fields from the popup data and returns early if there is
        // none. If the red-dot list also has an entry at index 6, that entry's values replace the
        // popup's.
        if (pos == 6) {
            if (null == mModel || ((ComicBallContract$Model) mModel).getComicData() == null)
                return;
            menuType = ((ComicBallContract$Model) mModel).getComicData().getMenuType();
            viewObjectId = ((ComicBallContract$Model) mModel).getComicData().getViewObjectId();
        }
        // For any index inside the red-dot list, that entry supplies both fields. A negative or
        // out-of-range position other than 6 leaves both null and ends at the next check.
        if (pos >= 0 && mModel != null && ((ComicBallContract$Model) mModel).getRedDot() != null &&
                ((ComicBallContract$Model) mModel).getRedDot().getItems() != null &&
                pos < ((ComicBallContract$Model) mModel).getRedDot().getItems().size()) {
            ComicRedDot.ComicRedDotItem item = ((ComicBallContract$Model) mModel).getRedDot().getItems().get(pos);
            menuType = item.getMenuType();
            viewObjectId = item.getViewObjectId();
        }
        // Entries whose keys were missing hold the text "null" and so pass this check.
        if (TextUtils.isEmpty(menuType) || TextUtils.isEmpty(viewObjectId))
            return;

        // The referer parameters plus type and viewObjectId. The request is sent without a
        // callback.
        HashMap<String, String> map = MiscUtils.buildRefererParams("tlsite", "youku", "refer", "index");
        map.put("type", menuType);
        map.put("viewObjectId", viewObjectId);
        sendMtopRequest("mtop.youku.comic.recentview.report", map, null);
    }
}
