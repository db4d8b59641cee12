/*
 * Loads the message center's contact list page by page. The first page shows people recently
 * chatted with under one heading, then followed accounts under another; later pages show only
 * followed accounts. refresh clears the recent-contact names and resets both page counters,
 * loadMore advances PageState only after success, and both return while state is 2.
 * loadFollowingList posts the request with the request's own pageNum and a page size of 20. Its
 * callback parses the data, updates state and paging, drops followed accounts already shown as
 * recent, and passes a mixed list of headings and BuddyInfo to the listener.
 */
package app.message.chat;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.chat.vo.BuddyGroupTitleVO;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.messagecenter.chat.vo.BuddyListVo;
import com.youku.messagecenter.chat.vo.BuddyResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.paging.view.ListDataListener;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

/**
 * 消息中心 - 关注列表 Presenter
 */
public class FollowingListPresenter extends BaseListPresenter {

    /**
     * The request's own page counter, separate from page.pageNum. It advances whenever the
     * server returns a page successfully.
     */
    public int pageNum = 1;

    /**
     * Maps account id to name for each recent contact on the first page; every page uses it to
     * skip followed accounts already shown in the recent group, until refresh clears it.
     */
    public HashMap<String, String> recentNames = new HashMap<>();

    public FollowingListPresenter(Context context, ListDataListener listener) {
        super(context, listener);
    }

    @Override
    public void refresh(Object... extra) {
        if (isLoading()) return;
        recentNames.clear();
        state = 2;
        // Both counters reset here, but only the presenter's own pageNum goes into the request.
        getPage().pageNum = 1;
        getPage().hasMore = true;
        pageNum = 1;
        loadFollowingList();
    }

    @Override
    public void loadMore(Object... extra) {
        if (isLoading()) return;
        state = 2;
        // After a failure neither counter moves, so the same page is requested again.
        if (getPage().lastLoadSucceeded) {
            getPage().nextPage();
        }
        loadFollowingList();
    }

    public final void loadFollowingList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(20));
        params.put("curAccountType", "1");

        MtopCallback listener = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResponse, Object o) {
                // The local MtopCallback is named listener and shadows the field, so the
                // page listener must be reached through FollowingListPresenter.this.
                if (null == FollowingListPresenter.this.listener) {
                    return;
                }
                // A missing result, which also arrives from the catch at the end of
                // loadFollowingList, is reported as a server error with state 3 and pageNum
                // unchanged.
                if (null == mtopResponse || null == mtopResponse.response) {
                    FollowingListPresenter.this.listener.onDataLoaded(null, new Throwable("服务端出错了"));
                    getPage().lastLoadSucceeded = false;
                    state = 3;
                    return;
                }

                if(null == mtopResponse.response.getDataJsonObject()){
                    FollowingListPresenter.this.listener.onDataLoaded(null, new Throwable("服务端出错了"));
                    getPage().lastLoadSucceeded = false;
                    state = 3;
                    return;
                }


                BuddyResponseModel model =
                        JSON.parseObject(mtopResponse.response.getDataJsonObject().toString(), BuddyResponseModel.class);

                if(null == model.model){
                    FollowingListPresenter.this.listener.onDataLoaded(null, new Throwable("服务端出错了"));
                    getPage().lastLoadSucceeded = false;
                    state = 3;
                    return;
                }
                BuddyListVo buddyListVo = model.model.followingList;
                // From here the load counts as successful even if the list turns out empty;
                // hasMore is false when followingList is absent.
                state = 1;
                getPage().lastLoadSucceeded = true;
                getPage().hasMore = buddyListVo != null ? buddyListVo.isHasMore() : false;
                List<Object> buddyInfoList = new ArrayList<>();
                // This tests the request counter, so the recent group appears only in the response
                // to the request for page 1.
                if (pageNum == 1) {
                    //如果是第一页的话，才把"聊过天的人"显示出来
                    BuddyListVo otherListVo = model.model.recentlyInteractedList;
                    if (otherListVo != null) {
                        if (otherListVo.getItemList() != null && otherListVo.getItemList().size() > 0) {
                            buddyInfoList.add(new BuddyGroupTitleVO("聊过天的人"));
                            buddyInfoList.addAll(otherListVo.getItemList());
                            List<BuddyInfo> itemList = otherListVo.getItemList();

                            for (BuddyInfo item : itemList) {
                                recentNames.put(item.getAccountId(), item.getName());
                            }
                        }
                    }

                    if (buddyListVo != null && buddyListVo.getItemList() != null
                            && buddyListVo.getItemList().size() > 0) {

                        // The element MiscUtils.getFromEnd returns, if it is a BuddyInfo, gets
                        // showLine false and is written back at the last index before the second
                        // heading is added.
                        if (!buddyInfoList.isEmpty()) {
                            Object o1 = MiscUtils.getFromEnd(buddyInfoList, 1);
                            if (o1 instanceof BuddyInfo) {
                                BuddyInfo buddyInfo = (BuddyInfo) MiscUtils.getFromEnd(buddyInfoList, 1);
                                buddyInfo.setShowLine(false);
                                buddyInfoList.set(buddyInfoList.size() - 1, buddyInfo);
                            }
                        }
                        // This heading depends only on the raw followed list, so if all 3 followed
                        // accounts are also recent contacts, it appears with nothing under it.
                        buddyInfoList.add(new BuddyGroupTitleVO("我关注的人"));
                    }

                }

                if (buddyListVo != null) {
                    List<BuddyInfo> tt = buddyListVo.getItemList();
                    if (tt != null) {
                        for (BuddyInfo buddyInfo : tt) {
                            if (buddyInfo == null) {
                                continue;
                            }
                            // For example, if account A was a recent contact on page 1, A is left
                            // out of the followed list on page 1 and every later page until
                            // refresh.
                            if (!recentNames.containsKey(buddyInfo.getAccountId())) {
                                buddyInfoList.add(buddyInfo);
                            }
                        }
                    }
                }

                // An empty result reports an error. state is already 1 and pageNum is advanced,
                // so the next loadMore asks for the following page.
                if (buddyInfoList.isEmpty()) {
                    pageNum++;
                    FollowingListPresenter.this.listener.onDataLoaded(null, new Throwable("列表为空"));
                    return;
                }

                // pageNum advances only after a response is processed, here and in the empty case
                // above, so every error path keeps it for a retry.
                pageNum++;
                FollowingListPresenter.this.listener.onDataLoaded(buddyInfoList, null);
            }
        };

        params.put("namespace", "1");
        params.put("bizType", "1");
        SystemInfo2 systemInfo = new SystemInfo2();
        // The text form of a fresh SystemInfo2 is sent as the systemInfo parameter.
        params.put("systemInfo", systemInfo.toString());
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.youku.im.biz.contact.list");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(false);
        // params is turned into the request data here, so entries must be added before this line;
        // the ones added after the callback was created are still included.
        mtopRequest.setData(ReflectUtil.convertMapToDataStr(params));
        try {
            MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid())
                    .b(listener)
                    .setConnectionTimeoutMilliSecond(6000)
                    .setSocketTimeoutMilliSecond(6000)
                    .reqMethod(MethodEnum.POST)
                    .e();
        } catch (Throwable throwable) {
            // If building or sending throws, the callback runs right away with a null result, so
            // the listener gets the server-error path and state becomes 3 rather than staying 2.
            listener.onFinished(null, "mtop.youku.im.biz.contact.list");

        }
    }

    @Override
    public boolean hasNext() {
        // Follows the last successful response's hasMore; refresh sets it true before loading.
        return getPage().hasMore;
    }
}
