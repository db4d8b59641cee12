/*
 * Turns the network responses of the gift board into cache and UI updates on the main thread.
 * Request callbacks post each response to the main-looper handler as a message whose code picks
 * the parse step: currency balance, backpack prop use, gesture-gift send, backpack list, pop-up
 * info, or user coins. Each step deserializes the response and writes to the shared GiftDataCache,
 * the presenter and its board view, or else reports the request's API name to the failure
 * callback. To reach those, every step casts listener to GiftBoardListener. requestPack starts the
 * backpack fetch, and a successful coins response chains a pop-up info request through the
 * presenter's result handler.
 */
package gift.board.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.common.service.ServiceLocator;
import app.common.ut.UtEvents.UtEventBuilder;
import app.live.util.LiveUtils;
import gift.board.GiftBoardPresenter;
import gift.board.GiftBoardPresenter.GiftBoardListener;
import gift.board.config.LiveGiftConfigManager;
import gift.panel.adapter.GiftPropAdapter;
import gift.panel.cache.GiftDataCache;
import gift.panel.state.GiftPanelState;
import gift.util.GiftFormatUtils;
import gift.util.LoginAppUtils;
import live.common.util.StringUtils;

import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.other.GiftPopInfoEntity;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.other.GiftPopInfoResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.other.UserCoinsModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.other.UserCoinsResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.pack.GetPackResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.pack.GetPackResponseData;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.pack.PackItemEntity;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.pack.PackProductEntity;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendgift.SendGestureGiftResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendgift.SendGestureGiftResultEntry;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendgift.SendGiftInfo;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendgift.SendGiftResponseData;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendprop.PropResult;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendprop.SendPropResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendprop.SendPropResult;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.sendprop.SendPropResultEntry;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.ujewel.UjewelResponse;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.api.ujewel.UjewelResult;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.bean.GiftTargetInfoBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.bean.LiveGiftConfig;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.view.GiftBoardView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftBannerBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.guide.GiftPopInfoModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.joingroup.UserJoinGroupInfoModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.noble.UserNobleInfoModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.saintrole.UserSaintRoleInfoModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview.GiftBaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：打赏交互返回handler处理
 */
public class GiftResultHandler {

    /**
     * Each handle method tests this for null before any work, so while it is null every response
     * is silently dropped. The cache, presenter and view are left untouched.
     */
    public GiftResultListener listener;
    
    /**
     * Message codes used as msg.what. MSG_USE_PROP must carry a SendPropResultEntry and
     * MSG_SEND_GESTURE_GIFT a SendGestureGiftResultEntry as msg.obj. The other four carry the raw
     * IResponse.
     */
    private final int MSG_GET_UJEWEL = 0X0;
    private final int MSG_USE_PROP = 0X1;
    private final int MSG_SEND_GESTURE_GIFT = 0X2;
    private final int MSG_PACK_GET = 0X3;
    private final int MSG_POP_INFO = 0X4;
    private final int MSG_GET_COINS = 0X5;

    /**
     * Bound to the main looper so that every handle method runs on the UI thread. This matters
     * because they touch views, recycler lists and adapters directly. The request callbacks that
     * post here may run on any thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A message whose code does not match its payload type falls through every branch and
            // is ignored.
            if (msg != null && msg.what == MSG_GET_UJEWEL
                    && msg.obj instanceof IResponse) {
                handleGetUjewel((IResponse) msg.obj);
            } else if (msg != null && msg.what == MSG_USE_PROP
                    && msg.obj instanceof SendPropResultEntry) {
                handlePackUse((SendPropResultEntry) msg.obj);
            } else if (msg != null && msg.what == MSG_SEND_GESTURE_GIFT
                    && msg.obj instanceof SendGestureGiftResultEntry) {
                handleSendGestureResponse((SendGestureGiftResultEntry) msg.obj);
            } else if (msg != null && msg.what == MSG_PACK_GET && msg.obj instanceof IResponse) {
                handleGetPack((IResponse) msg.obj);
            } else if (msg != null && msg.what == MSG_POP_INFO && msg.obj instanceof IResponse) {
                handleGetPopInfo((IResponse) msg.obj);
            } else if (msg != null && msg.what == MSG_GET_COINS && msg.obj instanceof IResponse) {
                handleGetUserCoins((IResponse) msg.obj);
            }
            // Returning false lets the Handler fall back to its own handleMessage, which does
            // nothing for a plain Handler that is not subclassed.
            return false;
        }
    });

    /**
     * 获取U钻余额
     */
    private void handleGetUjewel(IResponse response) {
        // Three cases end in the same failure callback with an empty message: an unsuccessful
        // response, no registered deserializer, or a null parse result.
        if (response.isResponseSuccess()) {
            IDeserialize deserializer = Dsl.getService(IDeserialize.class);
            if (deserializer == null) {
                if (listener != null) {
                    ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.cashier.balance.ujewel.getby", "");
                }
            } else {
                // Parses the raw source of the response. A null result is treated as a failed
                // request.
                UjewelResponse ujewelResponse = deserializer.deserialize(response.getSource(), UjewelResponse.class);
                if (listener != null) {
                    if (ujewelResponse != null) {
                        // 余额结果未使用
                        UjewelResult ujewelResult = (UjewelResult) ujewelResponse.data;
                    } else {
                        ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.cashier.balance.ujewel.getby", "");
                    }
                }
            }
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.cashier.balance.ujewel.getby", "");
        }
    }

    /**
     * Parses the result of a gesture gift send. It hands the data on together with the parameters
     * of the original request, so the listener can tell which send it belongs to.
     */
    private void handleSendGestureResponse(SendGestureGiftResultEntry sendGestureGiftResultEntry) {
        IResponse response = sendGestureGiftResultEntry.getResponse();
        Map<String, String> sendGestureParams = sendGestureGiftResultEntry.getParams();
        // A null response fails the same way as an unsuccessful one. So does a body that parses to
        // null or has no data.
        if (response != null && response.isResponseSuccess()) {
            SendGestureGiftResponse sendGestureGiftResponse = Dsl.getService(IDeserialize.class).deserialize(response.getSource(), SendGestureGiftResponse.class);
            if (sendGestureGiftResponse != null && sendGestureGiftResponse.data != null && listener != null) {
                ((GiftBoardListener) listener).onSendGestureResponse((SendGiftResponseData) sendGestureGiftResponse.data, sendGestureParams, "");
            } else if (listener != null) {
                ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.lf.graffiti.gift.send", "");
            }
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.lf.graffiti.gift.send", "");
        }
    }

    /**
     * 使用背包礼物
     */
    private void handlePackUse(SendPropResultEntry sendPropResultEntry) {
        // The entry bundles the request parameters, the prop bean the user acted on, and the
        // response. Together they let the result be applied to the right list item.
        Map<String, String> sendPropParams = sendPropResultEntry.getParams();
        GiftPropBean propData = sendPropResultEntry.getGiftPropBean();
        IResponse response = sendPropResultEntry.getResponse();
        // Fails with the prop-use API name when the response is missing, unsuccessful, or parses
        // without data.
        if (response != null && response.isResponseSuccess()) {
            SendPropResponse sendPropResponse = Dsl.getService(IDeserialize.class).deserialize(response.getSource(), SendPropResponse.class);
            if (sendPropResponse != null && sendPropResponse.data != null && listener != null) {
                SendPropResult result = (SendPropResult) sendPropResponse.data;
                GiftBoardPresenter presenter = ((GiftBoardListener) listener).presenter;
                // The analytics event (id 19999, arg1 "pack_sent_success") is sent before any UI
                // work. It is sent even when the bean or params are null.
                HashMap utArgs = MiscUtils.newHashMap("arg1", "pack_sent_success");
                ServiceLocator.getService(IUTService.class).send(UtEventBuilder.instance.build(19999, utArgs));
                // With either the bean or the params missing, only the analytics event above
                // happens.
                if (propData != null && sendPropParams != null) {
                    // 贵族体验卡：刷新背包并提示
                    if (propData.propType == 59) {
                        presenter.reloadPack();
                        LiveUtils.ToastHelper.showToast(presenter.context,
                                "\u8d35\u65cf\u4f53\u9a8c\u5361\u4f7f\u7528\u6210\u529f\uff0c\u53bb\u88c5\u626e\u4e2d\u5fc3\u67e5\u770b\u5427\uff01");
                        return;
                    }
                    // Recipients come from the comma-separated "revIdListStr" param, matched
                    // against the cached target list. They are added in id-string order, and
                    // duplicates are kept. A missing key or the value "0" leaves the list empty.
                    // For example, "12,34" with cached ids 12 and 56 yields one target.
                    ArrayList<GiftTargetInfoBean> targets = new ArrayList<>();
                    if (sendPropParams.containsKey("revIdListStr")) {
                        String revIdListStr = sendPropParams.get("revIdListStr");
                        if (revIdListStr != null && !"0".equals(revIdListStr)) {
                            List<GiftTargetInfoBean> allTargets = GiftDataCache.getInstance().targetList;
                            String[] revIds = StringUtils.split(revIdListStr, ",");
                            if (revIds != null) {
                                for (String revId : revIds) {
                                    for (GiftTargetInfoBean target : allTargets) {
                                        if (revId.equals(target.id)) {
                                            targets.add(target);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The new remaining count is the server's result string when it parses as an
                    // int; otherwise the bean keeps its old count. For example, "3" gives 3, while
                    // null or "abc" keeps the previous value.
                    int num = propData.num;
                    try {
                        num = Integer.parseInt(result.result);
                    } catch (Exception e) {
                    }
                    // Written back into the bean so the object held by the caller shows the new
                    // count.
                    propData.num = num;
                    GiftBoardView boardView = presenter.giftBoardView;
                    if (boardView != null) {
                        // A zero count removes the item from the visible page. For example, with
                        // list [A,B,C] and B used up, index is 1 and both lists become [A,C].
                        if (num == 0) {
                            // 数量用完，从列表中移除
                            String id = propData.id;
                            if (!TextUtils.isEmpty(id)) {
                                GiftPanelState panelState = boardView.panelState;
                                if (panelState != null) {
                                    GiftBaseRecyclerView recyclerView = panelState.recyclerView;
                                    if (recyclerView != null && recyclerView.dataList != null) {
                                        // Only the first item with this id is found and removed.
                                        // Any later duplicate stays.
                                        int index = -1;
                                        for (int i = 0; i < recyclerView.dataList.size(); i++) {
                                            GiftPropBean item = (GiftPropBean) recyclerView.dataList.get(i);
                                            if (item != null && TextUtils.equals(id, item.id)) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index != -1) {
                                            // Copying the survivors first means the
                                            // clear-then-addAll below stays correct even if the
                                            // recycler and adapter share one list object.
                                            List remaining = new ArrayList<>();
                                            for (int i = 0; i < recyclerView.dataList.size(); i++) {
                                                if (i != index) {
                                                    remaining.add(recyclerView.dataList.get(i));
                                                }
                                            }
                                            recyclerView.dataList.clear();
                                            recyclerView.dataList.addAll(remaining);
                                            GiftPropAdapter adapter = recyclerView.adapter;
                                            if (adapter != null) {
                                                adapter.dataList.clear();
                                                adapter.dataList.addAll(remaining);
                                                // The whole page is redrawn because positions after
                                                // the removed item shift by one.
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!TextUtils.isEmpty(propData.id)) {
                            GiftPanelState panelState = boardView.panelState;
                            if (panelState != null && panelState.recyclerView != null) {
                                // propData is flagged as checked when its id equals the panel's
                                // selected id, before matching items are replaced with it.
                                if (panelState.selectedId.equals(propData.id)) {
                                    propData.isChecked = true;
                                }
                                GiftBaseRecyclerView recyclerView = panelState.recyclerView;
                                if (recyclerView.dataList != null) {
                                    // The loop goes on after a match, so every row with this id is
                                    // replaced and notified by its own position.
                                    for (int i = 0; i < recyclerView.dataList.size(); i++) {
                                        GiftPropBean item = (GiftPropBean) recyclerView.dataList.get(i);
                                        if (item != null && TextUtils.equals(item.id, propData.id)) {
                                            item.replace(propData);
                                            RecyclerView.Adapter adapter = recyclerView.adapter;
                                            if (adapter != null) {
                                                adapter.notifyItemChanged(i);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The id reported to the presenter is a numeric id reduced to its last five
                    // decimal digits. For example, "1234567" becomes "34567". A non-numeric id
                    // passes through unchanged.
                    String id = propData.id;
                    try {
                        id = "" + Long.parseLong(propData.id) % 100000L;
                    } catch (Exception e) {
                    }
                    // Uses the quantity that was sent in the request's "num" param. It defaults to
                    // 1 when that is missing or not numeric.
                    int count;
                    try {
                        count = Integer.parseInt(sendPropParams.get("num"));
                    } catch (Exception e) {
                        count = 1;
                    }
                    // The prop-sent notification only fires when the server returned a propResult
                    // with a value.
                    PropResult propResult = result.propResult;
                    if (propResult != null && propResult.value != null) {
                        // For battle props, the server's giftInfo is overwritten with one built
                        // from the bean's icon, name and shortened id.
                        if (propData.isBattleProp()) {
                            SendGiftInfo info = new SendGiftInfo();
                            info.giftIcon = propData.icon;
                            info.giftName = propData.name;
                            info.giftId = id;
                            result.propResult.value.giftInfo = info;
                        }
                        GiftBoardPresenter.notifyPropSent(presenter, id, count,
                                result.propResult.value.giftInfo, 0, targets);
                    }
                }
            } else if (listener != null) {
                ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.pack.use.v2", "");
            }
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.pack.use.v2", "");
        }
    }

    /**
     * 获取打赏背包数据
     */
    private void handleGetPack(IResponse response) {
        // Fails with the pack-get API name when the response is missing, unsuccessful, or parses
        // without data.
        if (response != null && response.isResponseSuccess()) {
            GetPackResponse getPackResponse = Dsl.getService(IDeserialize.class).deserialize(response.getSource(), GetPackResponse.class);
            if (getPackResponse != null && getPackResponse.data != null && listener != null) {
                GetPackResponseData packData = (GetPackResponseData) getPackResponse.data;
                GiftBoardPresenter presenter = ((GiftBoardListener) listener).presenter;
                // The cached pack list is emptied before the rebuild, so it reflects only this
                // response. If items is null the backpack ends up empty, but the view is still
                // refreshed.
                GiftDataCache.getInstance().packList.clear();
                if (packData.items != null) {
                    for (int i = 0; i < packData.items.size(); i++) {
                        PackItemEntity entity = packData.items.get(i);
                        if (entity != null) {
                            GiftPropBean prop;
                            // Entries without a product are skipped, as are null entries.
                            if (entity.product == null) {
                                prop = null;
                            } else {
                                prop = new GiftPropBean();
                                prop.expireTimeDesc = entity.expireTimeDesc;
                                // The list id is the gid turned into a string. Later lookups in
                                // handlePackUse compare against this value.
                                prop.id = MiscUtils.concat(new StringBuilder(), entity.gid, "");
                                PackProductEntity product = entity.product;
                                prop.name = product.name;
                                prop.detailFlag = entity.detailFlag;
                                prop.desc = product.description;
                                prop.icon = product.middleIcon;
                                // The button shows one fixed label when the product typeid is
                                // "gift", and another fixed label otherwise.
                                prop.btn = "gift".equals(product.typeid) ? "\u8d60\u9001" : "\u4f7f\u7528";
                                prop.typeId = entity.product.typeid;
                                prop.num = entity.totalCount;
                                // 按位置循环取角标颜色
                                String[] colors = GiftFormatUtils.RGB_COLORS;
                                // Badge colours cycle by the item's position in the response,
                                // counting skipped entries too. For example, item 7 takes index 2,
                                // the same as item 2. Both colour arrays are indexed from 0 to 4.
                                int colorIndex = i % 5;
                                String rgb = prop.rgb = colors[colorIndex];
                                prop.alpha = GiftFormatUtils.ALPHAS[colorIndex];
                                // The badge background is derived from the chosen alpha and rgb,
                                // with -1 passed as the third argument.
                                prop.taskMarkBg = prop.getColor(prop.alpha, rgb, -1);
                                prop.propType = entity.product.gType;
                            }
                            if (prop != null) {
                                GiftDataCache.getInstance().packList.add(prop);
                            }
                        }
                    }
                }
                // Called only after the cache is fully rebuilt, so the view never sees a partial
                // list.
                presenter.updatePackView();
            } else if (listener != null) {
                ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.pack.get.v2", "");
            }
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.pack.get.v2", "");
        }
    }

    /**
     * 获取礼物面板弹窗信息
     */
    private void handleGetPopInfo(IResponse response) {
        // An unparsable body, or one with no data, leaves popInfo null and reports failure just as
        // an unsuccessful response does.
        if (response != null && response.isResponseSuccess()) {
            GiftPopInfoResponse giftPopInfoResponse = Dsl.getService(IDeserialize.class).deserialize(response.getSource(), GiftPopInfoResponse.class);
            GiftPopInfoModel popInfo = null;
            if (giftPopInfoResponse != null && giftPopInfoResponse.data != null) {
                popInfo = ((GiftPopInfoEntity) giftPopInfoResponse.data).data;
            }
            if (popInfo != null && listener != null) {
                // The noble entry gets a description, a jump key and a button image. An expired
                // one shows a fixed purchase prompt; otherwise it shows the formatted expiry time
                // plus a fixed suffix. The button image is one of two, chosen by the same flag.
                UserNobleInfoModel nobleInfo = popInfo.userNobleInfo;
                if (nobleInfo != null) {
                    nobleInfo.desc = nobleInfo.isExpire
                            ? "\u8d2d\u4e70\u8d35\u65cf\uff0c\u89e3\u9501\u8d35\u65cf\u7279\u6743\u793c\u7269"
                            : GiftFormatUtils.formatExpireTime(popInfo.userNobleInfo.expireTime)
                            + "\u8d35\u65cf\u7279\u6743\u6d88\u5931";
                    UserNobleInfoModel noble = popInfo.userNobleInfo;
                    noble.descUrl = "nobleBuy";
                    noble.btnImg = noble.isExpire
                            ? "https://gw.alicdn.com/imgextra/i3/O1CN01FgkZLU1ifZEnN1z10_!!6000000004440-2-tps-216-72.png"
                            : "https://gw.alicdn.com/imgextra/i1/O1CN01lHndlX20MToc8IQwT_!!6000000006835-2-tps-216-72.png";
                }
                // The guardian entry always gets a flat gradient, with both ends in the same
                // colour, and the "guard" jump key.
                UserSaintRoleInfoModel saintRoleInfo = popInfo.saintRoleInfo;
                if (saintRoleInfo != null) {
                    saintRoleInfo.startColor = "FFF6C97D";
                    saintRoleInfo.endColor = "FFF6C97D";
                    saintRoleInfo.descUrl = "guard";
                    long yearEndTime = saintRoleInfo.yearEndTime;
                    String expiredDesc = "\u505a\u4e3b\u64ad\u7684\u5b88\u62a4\u795e\uff0c\u72ec\u4eab\u7279\u6743";
                    // 有年度守护时以年度结束时间为准
                    if (yearEndTime != 0L) {
                        saintRoleInfo.desc = !saintRoleInfo.isExpire
                                ? GiftFormatUtils.formatExpireTime(popInfo.saintRoleInfo.yearEndTime)
                                + "\u5b88\u62a4\u7279\u6743\u6d88\u5931" : expiredDesc;
                    } else {
                        saintRoleInfo.desc = !saintRoleInfo.isExpire
                                ? GiftFormatUtils.formatExpireTime(popInfo.saintRoleInfo.endTime)
                                + "\u5b88\u62a4\u7279\u6743\u6d88\u5931" : expiredDesc;
                    }
                    UserSaintRoleInfoModel saintRole = popInfo.saintRoleInfo;
                    saintRole.btnImg = saintRole.isExpire
                            ? "https://gw.alicdn.com/imgextra/i1/O1CN01wkeI6P1S5M4LnOWEL_!!6000000002195-2-tps-216-72.png"
                            : "https://gw.alicdn.com/imgextra/i2/O1CN01MyRNlF1GHT9h5Fg3g_!!6000000000597-2-tps-216-72.png";
                }
                // The fan-group entry gets a two-colour gradient and the "fansTuan" jump key. It
                // also gets a description and button image picked by its expired flag, in the same
                // way as the noble entry.
                UserJoinGroupInfoModel joinedGroup = popInfo.userJoinedGroup;
                if (joinedGroup != null) {
                    joinedGroup.startColor = "FFFD47C2";
                    joinedGroup.endColor = "FFFF4D4D";
                    joinedGroup.descUrl = "fansTuan";
                    joinedGroup.desc = joinedGroup.isExpire
                            ? "\u52a0\u5165\u771f\u7231\u56e2\uff0c\u9886\u53d6\u8d85\u503c\u793c\u5305\uff5e"
                            : GiftFormatUtils.formatExpireTime(popInfo.userJoinedGroup.expireTime)
                            + "\u771f\u7231\u56e2\u6d88\u5931";
                    UserJoinGroupInfoModel group = popInfo.userJoinedGroup;
                    group.btnImg = group.isExpire
                            ? "https://gw.alicdn.com/imgextra/i2/O1CN01MV54Bd1kZH1imSdc0_!!6000000004697-2-tps-216-72.png"
                            : "https://gw.alicdn.com/imgextra/i4/O1CN01CFGgO51coN9sOseaJ_!!6000000003647-2-tps-216-72.png";
                }
                GiftBoardPresenter presenter = ((GiftBoardListener) listener).presenter;
                // The adjusted model is stored in the shared cache before the board view, if one
                // exists, is asked to refresh.
                GiftDataCache.getInstance().popInfo = popInfo;
                GiftBoardView boardView = presenter.giftBoardView;
                if (boardView != null) {
                    boardView.refreshPopInfo();
                }
            } else if (listener != null) {
                ((GiftBoardListener) listener).onFailCallback("mtop.youku.laifeng.delivery.pop.info.get", "");
            }
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.laifeng.delivery.pop.info.get", "");
        }
    }

    /**
     * 获取用户金币信息
     */
    private void handleGetUserCoins(IResponse response) {
        if (response != null && response.isResponseSuccess()) {
            UserCoinsResponse userCoinsResponse = Dsl.getService(IDeserialize.class).deserialize(response.getSource(), UserCoinsResponse.class);
            if (userCoinsResponse != null && userCoinsResponse.data != null) {
                if (listener != null) {
                    UserCoinsModel model = (UserCoinsModel) userCoinsResponse.data;
                    GiftBoardPresenter presenter = ((GiftBoardListener) listener).presenter;
                    // The first-charge flag is stored on the presenter and shown on the board
                    // view. The banner choice below then reads it back from the presenter.
                    boolean firstCharge = presenter.isFirstCharge = model.isFirstCharge;
                    GiftBoardView boardView = presenter.giftBoardView;
                    if (boardView != null) {
                        boardView.setFirstRecharge(firstCharge);
                    }
                    // Coins and coin tickets are pushed to the presenter before the banner and
                    // pop-up info work.
                    presenter.setCoins(model.coins);
                    GiftBoardPresenter.updateCoinTicket(presenter, model.coinTicket);
                    // 首充用户展示类型1的banner，否则类型2
                    int bannerType = 1;
                    if (!presenter.isFirstCharge) {
                        bannerType = 2;
                    }
                    // The first non-null banner in the room config whose type matches is cached.
                    // If none matches, or the config is absent, the banner cached earlier stays in
                    // place.
                    LiveGiftConfig config = LiveGiftConfigManager.getInstance().getConfig(presenter.roomId);
                    if (config != null) {
                        List<GiftBannerBean> banners = config.banner;
                        if (banners != null && banners.size() > 0) {
                            for (GiftBannerBean banner : config.banner) {
                                if (banner != null && banner.getType() == bannerType) {
                                    GiftDataCache.getInstance().bannerBean = banner;
                                    break;
                                }
                            }
                        }
                    }
                    // Chains the pop-up info request through the presenter's result handler, which
                    // need not be this instance. A failure to create the request is reported to
                    // that handler's listener, with params roomId and position "GIFT_BOARD".
                    GiftResultHandler resultHandler = presenter.resultHandler;
                    if (resultHandler != null) {
                        IRequest request = Dsl.getService(IRequestFactory.class)
                                .createRequestWithMtop("mtop.youku.laifeng.delivery.pop.info.get", "1.0",
                                        MiscUtils.buildParamMap(2, "roomId", presenter.roomId, "position", "GIFT_BOARD"),
                                        false, false);
                        if (request != null) {
                            // The response is handed to a PopInfoRequestCallback that holds the
                            // presenter's result handler.
                            request.async(new PopInfoRequestCallback(resultHandler));
                        } else if (resultHandler.listener != null) {
                            ((GiftBoardListener) resultHandler.listener).onFailCallback("mtop.youku.laifeng.delivery.pop.info.get", "");
                        }
                    }
                }
            } else if (listener != null) {
                ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.lf.coins.get", "");
            }
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.lf.coins.get", "");
        }
    }

    /**
     * 请求背包数据
     */
    public void requestPack(String roomId, boolean isTaobaoApk) {
        // Builds the backpack request with the room id and a login-app value derived from the APK
        // flag.
        IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
        Map<String, String> params = MiscUtils.buildRoomMap(2, "roomId", roomId);
        params.put("loginApp", LoginAppUtils.getLoginApp(isTaobaoApk));
        IRequest request = requestFactory.createRequestWithMtop("mtop.youku.live.pack.get.v2", "1.0", params, true, false);
        if (request != null) {
            request.async(new IRequestCallback() {
                @Override
                public void onCallback(final IResponse response) {
                    // Message.obtain takes a pooled message. Code MSG_PACK_GET routes the raw
                    // response to handleGetPack on the main looper.
                    if (handler != null) {
                        //数据回来转化到UI线程
                        Message message = Message.obtain();
                        message.what = MSG_PACK_GET;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                }
            });
        } else if (listener != null) {
            ((GiftBoardListener) listener).onFailCallback("mtop.youku.live.pack.get.v2", "");
        }
    }

    public interface RequestListener {
    }

    public interface ResponseListener {
    }

    /**
     * Declares no methods. The handlers reach their callbacks by casting listener to
     * GiftBoardListener.
     */
    public interface GiftResultListener {
    }
}
