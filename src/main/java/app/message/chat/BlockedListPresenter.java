/*
 * Pages through the accounts the current user has blocked and lets one be unblocked. refresh
 * resets the offset counter pageIndex and the PageState. loadMore advances the PageState only
 * after a successful load. Both return at once while state is 2. loadBlockedList requests 50
 * settings starting at offset pageIndex*50; its callback turns items into BuddyInfo, updates
 * hasMore, lastLoadSucceeded and state, and hands the list to the listener. unblockBuddy sends an
 * update that clears the block flag, notifies the view on success and shows a toast either way.
 */
package app.message.chat;

import android.content.Context;

import app.paging.PageState;
import app.paging.view.ListDataListener;

import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.CallbackDispatcher;
import im.accs.dispatch.HomePageContentDelegate;
import im.accs.dispatch.ResultCallback;

import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.MyTargetAccountSettingInfoResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import app.core.im.sdk.base.config.AccsConfig;

import app.main.service.api.task.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * 被拉黑列表的presenter
 */
public class BlockedListPresenter extends BaseListPresenter {
    /**
     * Counts pages the server has returned and alone decides the request offset; PageState.pageNum
     * is not used for it. After two successful pages it is 2 and the next offset is 100.
     */
    public int pageIndex = 0;

    public BlockedListPresenter(Context context, ListDataListener listener) {
        super(context, listener);
    }

    @Override
    public void refresh(Object... params) {
        if (isLoading()) return;
        pageIndex = 0;
        // Setting state to 2 before sending makes any further refresh or loadMore return until a
        // callback sets it to 1 or 3.
        state = 2;
        getPage().pageNum = 1;
        getPage().hasMore = true;
        loadBlockedList();
    }

    @Override
    public void loadMore(Object... params) {
        if (isLoading()) return;
        state = 2;
        // After a failure the page number is kept, and pageIndex did not move either, so the retry
        // asks for the same offset.
        if (getPage().lastLoadSucceeded) {
            getPage().nextPage();
        }
        loadBlockedList();
    }

    @Override
    public PageState getPage() {
        // Page size 50 matches the size set on the request.
        if (page == null) {
            page = new PageState(1, 50);
        }
        return page;
    }

    public final void loadBlockedList() {
        MyTargetAccountSettingInfoRequest request = new MyTargetAccountSettingInfoRequest();
        request.setCurAccountType(1);
        // For example, pageIndex 3 gives offset 150.
        request.setOffset(pageIndex * 50);
        request.setSize(50);
        request.setSettingState(1);
        List<Integer> targetAccountTypeList = new ArrayList<>();
        targetAccountTypeList.add(1);
        request.setTargetAccountTypeList(targetAccountTypeList);

        AccountInfoServiceHolder.ChatApi infoService = AccountInfoServiceHolder.ChatApiHolder.INSTANCE;
        final ResultCallback<MyTargetAccountSettingInfoResponse> resultCallback =
                new ResultCallback<MyTargetAccountSettingInfoResponse>() {
                    @Override
                    public void onSuccess(MyTargetAccountSettingInfoResponse myTargetAccountSettingInfoResponse) {
                        // With no listener the callback returns without touching state, so state
                        // stays 2 and later refresh or loadMore calls are ignored.
                        if (null == listener) {
                            return;
                        }
                        // A null response is handled like a failure: the listener gets nulls and
                        // state becomes 3.
                        if (null == myTargetAccountSettingInfoResponse) {
                            listener.onDataLoaded(null, null);
                            getPage().lastLoadSucceeded = false;
                            state = 3;
                            return;
                        }

                        List<MyTargetAccountSettingInfoResponse.ItemListBean> itemListBeans =
                                myTargetAccountSettingInfoResponse.getItemList();
                        List<BuddyInfo> buddyInfoList = new ArrayList<>();
                        if (!ChatUtil.isEmpty(itemListBeans)) {
                            buddyInfoList = new ArrayList<>(itemListBeans.size());
                            for (MyTargetAccountSettingInfoResponse.ItemListBean itemListBean : itemListBeans) {
                                // Items without account info are dropped, so the delivered list
                                // can be shorter than the server page.
                                if (null == itemListBean) {
                                    continue;
                                }
                                if (null == itemListBean.getAccountInfo()) {
                                    continue;
                                }
                                BuddyInfo buddyInfo = new BuddyInfo();
                                buddyInfo.setName(itemListBean.getAccountInfo().getName());
                                buddyInfo.setAccountId(itemListBean.getAccountInfo().getAccountId());
                                buddyInfo.setProfilePicture(itemListBean.getAccountInfo().getProfilePicture());
                                buddyInfo.setIntro(itemListBean.getAccountInfo().getIntro());
                                buddyInfoList.add(buddyInfo);
                            }
                        }

                        // An empty page counts as success. hasMore follows the response, and a
                        // page whose items were all filtered out still moves the offset on.
                        if (ChatUtil.isEmpty(buddyInfoList)) {
                            getPage().hasMore = myTargetAccountSettingInfoResponse.isHasMore();
                            // If the server sent items but all were dropped, pageIndex still
                            // advances so the next request does not fetch the same page again; if
                            // it sent none, the offset stays.
                            if (!ChatUtil.isEmpty(itemListBeans)) {
                                pageIndex++;
                            }
                            // In this branch the listener runs before state returns to 1, so a
                            // loadMore it starts at once is ignored; the non-empty branch sets
                            // state first.
                            listener.onDataLoaded(null, null);
                            getPage().lastLoadSucceeded = true;
                            state = 1;
                        } else {
                            state = 1;
                            getPage().lastLoadSucceeded = true;
                            // hasMore follows the response.
                            getPage().hasMore = myTargetAccountSettingInfoResponse.isHasMore();
                            pageIndex++;

                            listener.onDataLoaded(buddyInfoList, null);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (null == listener) {
                            return;
                        }
                        // pageIndex stays put on failure, so the next loadMore retries the same
                        // offset.
                        listener.onDataLoaded(null, null);
                        getPage().lastLoadSucceeded = false;
                        state = 3;
                    }
                };

        CallbackDispatcher<MyTargetAccountSettingInfoResponse> dispatcher =
                new CallbackDispatcher<>(resultCallback);
        // Without a login no task is scheduled; the dispatcher is given failure code "001"
        // instead.
        if (!AccsConfig.isLoggedIn()) {
            dispatcher.deliverFailure("001", "not login");
        } else {
            HomePageContentDelegate delegate =
                    new HomePageContentDelegate(infoService, request, dispatcher);
            // The delegate carries the service, request and dispatcher into the scheduled task in
            // the named group.
            TaskScheduler.runTask("YoukuIMSDKTaskGroup",
                    "getMyTargetAccountSettingInfo", TaskType.NORMAL,
                    Priority.NORMAL, delegate);

        }
    }

    public void unblockBuddy(final BuddyInfo buddyInfo) {
        // A null buddy is ignored without any toast; setBlocked(0) asks the server to lift the
        // block for that account id.
        if (null == buddyInfo) {
            return;
        }
        TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(buddyInfo.getAccountId());
        request.setTargetAccountType(1);
        request.setBlocked(0);
        AccountInfoServiceHolder.ChatApi accountInfoService = AccountInfoServiceHolder.ChatApiHolder.INSTANCE;
        accountInfoService.updateTargetAccountSetting(request, new ResultCallback<TargetAccountSettingUpdateResponse>() {
            @Override
            public void onSuccess(TargetAccountSettingUpdateResponse targetAccountSettingUpdateResponse) {
                // A null response counts as failure even though onSuccess was called. Only a
                // non-null one notifies the view with the buddy attached, and the success toast
                // shows even when no view is set.
                if (null != targetAccountSettingUpdateResponse) {
                    if (view != null) {
                        view.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.UNBLOCK_SUCCESS).withData(buddyInfo));
                    }
                    ToastUtil.showToast(context, "已解除屏蔽");
                } else {
                    ToastUtil.showToast(context, "解除屏蔽失败");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showToast(context, "解除屏蔽失败");
            }
        });
    }

    @Override
    public boolean hasNext() {
        // Follows the last response's hasMore; refresh sets it true before loading.
        return getPage().hasMore;
    }

    @Override
    public void update(Object... extra) {

    }
}
