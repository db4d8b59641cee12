/*
 * Shows a list dialog anchored to the bottom of the screen. Its rows come from items, each drawn
 * by holderClass, and its height comes from the item count and the orientation. Callers set the
 * public fields before the view is created, because onCreateView reads them at that point. When
 * menuData is set, a row tap is handled as a comment menu action: delete sends a request, report
 * and dislike go through the presenter's services, and copy fills the clipboard; the presenter's
 * action listener is told afterwards. Any row tap, any tap on the root view, or a configuration
 * change dismisses the dialog.
 */
package com.youku.planet.uikitlite.dialog.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.device.api.util.DeviceUtils;
import app.core.flags.comment.data.net.ReportCaller;
import app.core.flags.comment.data.service.report.ReportApi;
import app.core.flags.comment.data.service.report.ReportService;
import app.core.flags.comment.data.service.report.request.ReportObservable;
import app.core.flags.comment.data.service.report.request.ReportRequestFactory;
import app.core.flags.comment.data.user.UserSession;
import app.core.flags.comment.data.user.info.AppInfo;
import app.core.flags.comment.menu.CommentPresenter;
import app.core.flags.comment.menu.MenuContext;
import app.core.flags.comment.menu.ReportCallback;
import app.core.flags.comment.menu.action.CommentDeleter;
import app.core.flags.comment.menu.action.DeleteCallback;
import app.core.flags.comment.menu.action.DislikeCallback;
import app.core.flags.comment.menu.action.DislikeRequester;
import app.core.flags.comment.menu.action.mtop.MtopCallback;
import app.core.flags.comment.menu.action.mtop.MtopSetup;
import app.core.flags.ui.dialog.popup.ActionListItem;
import app.core.flags.ui.dialog.popup.MenuData;
import app.core.flags.ui.dialog.popup.PopupConfig;
import app.core.flags.ui.dialog.popup.PopupListAdapter;
import app.core.flags.ui.dialog.popup.TextListItem;
import app.core.flags.ui.list.ListAdapter;
import app.flags.ui.list.ListHolderBase;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.core.login.util.JsonUtils;
import app.unic.util.CollectionUtils;
import app.core.debug.api.config.DebugConfig;
import app.helper.net.mtop.MtopHelper;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.uikitlite.dialog.base.UIDialogFragment;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.utils.ActionEvent;

import androidx.fragment.app.FragmentManager;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * 功能说明:
 * 从底部弹出的列表弹层
 */
public class PopupDialog extends UIDialogFragment {
    /**
     * LIST builds the list in onCreateView. CUSTOM empties the content container.
     */
    public PopupStyle style = PopupStyle.LIST;
    public MenuData menuData = null;
    /**
     * When menuData is set, every element must be an ActionListItem, because the click handler
     * casts each tapped item to that type.
     */
    public List<? extends TextListItem> items;
    public CharSequence title = null;

    /**
     * Passed to the adapter as the view class for each row. The default draws plain text.
     */
    public Class<? extends ListHolderBase> holderClass = DefaultListHolderView.class;
    public PopupConfig config;
    /**
     * Compared with each row position in selectionListener. Positions start at zero, so the
     * negative default highlights no row.
     */
    public int selectedIndex = -111;
    /**
     * 选中事件
     */
    public ListAdapter.SelectionListener selectionListener = new ListAdapter.SelectionListener() {
        // Runs for each bound row. Every row whose position differs from selectedIndex is set back
        // to unselected, so a reused row view does not keep an old highlight.
        @Override
        public void onBind(ListHolderBase holder, int position) {
            if (holder instanceof PopupListHolderView) {
                ((PopupListHolderView) holder).setIsSelected(position == selectedIndex);
            }
        }
    };
    /**
     * Assigned only when style is LIST.
     */
    public ListView listView;

    /**
     * Returns -1 for a null or empty list, which callers read as "no height". The list can show at
     * most 3.5 rows in landscape and 6.5 in portrait, so a long list reveals half a row as a
     * scroll hint. Example in portrait, with item height 50 and divider 1: 4 items give 4*50+3 =
     * 203; 10 items give (int)(6.5*50+9) = 334.
     */
    public final int computeListHeight() {
        if (items == null || items.size() == 0) {
            return -1;
        }
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.youku_planet_uikit_popup_list_item_height);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.popup_list_item_divider_height);
        // Counts the gaps between rows: n items have n-1 dividers.
        int dividerTotalHeight = Math.max(dividerHeight * (items.size() - 1), 0);
        int count = items.size();
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        int angleCount;
        if (isLand) {
            angleCount = 3;
        } else {
            angleCount = 6;
        }
        float cellCount = angleCount + 0.5f;
        // count is compared with a fractional limit, so up to 3 rows in landscape or 6 in portrait
        // keep their full height.
        if (count <= cellCount) {
            return itemHeight * count + dividerTotalHeight;
        } else {
            return (int) (cellCount * itemHeight + dividerTotalHeight);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions thrown by the base dismiss are printed and swallowed, so callers can invoke
        // dismiss from any path without it throwing.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Theme, width and list height are fixed for the orientation at creation time, so a
        // configuration change closes the dialog instead of laying it out again.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape on a large screen uses one theme. Every other case uses the popup theme with
        // full-width layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && CornerUtils.isLargeScreen(getActivity())) {
            setStyle(2, R.style.PopupTheme);
        } else {
            setStyle(1, R.style.PopupDialogTheme);
            dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Both branches anchor the dialog to the bottom and let it be cancelled.
        this.gravity = Gravity.BOTTOM;
        this.cancelable = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.youku_planet_uikit_popup_dialog_layout, container, false);

        // Replaces the layout's background only when the config supplies one.
        if (config != null && config.background != null) {
            rootView.setBackground(config.background);
        }

        FrameLayout layout = (FrameLayout) findViewById(R.id.title);
        TextView titleView = (TextView) findViewById(R.id.popup_dialog_title);
        View dividerView = findViewById(R.id.id_title_divider);

        titleView.setText(title);
        // String.valueOf turns the CharSequence into text for the blank check. A null or blank
        // title hides both the title row and its divider.
        boolean isNotTitle = title == null || JsonUtils.isBlank(String.valueOf(title));
        layout.setVisibility(isNotTitle ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(isNotTitle ? View.GONE : View.VISIBLE);
        // In config, a color of zero means "keep the layout's own color".
        if (config != null) {
            TextView closeView = (TextView) findViewById(R.id.popup_dialog_close);
            if (config.closeBackgroundColor != 0) {
                closeView.setBackgroundColor(config.closeBackgroundColor);
            }
            if (config.titleTextColor != 0) {
                titleView.setTextColor(config.titleTextColor);
                // The close button shares the title's text color.
                closeView.setTextColor(config.titleTextColor);
            }
            if (config.dividerColor != 0) {
                dividerView.setBackgroundColor(config.dividerColor);
                // The bottom divider shares the title divider's color.
                findViewById(R.id.bottomDivider).setBackgroundColor(config.dividerColor);
            }
        }

        ViewGroup content = (ViewGroup) findViewById(R.id.content);

        if (style == PopupStyle.LIST) {
            listView = (ListView) findViewById(R.id.list);
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            int height = computeListHeight();
            // A result of -1 (no items) keeps the height defined in the layout.
            if (height > 0) {
                layoutParams.height = height;
            }
            listView.setLayoutParams(layoutParams);
            ListAdapter listAdapter = new PopupListAdapter(getActivity(), items, holderClass);
            if (config != null) {
                // Copied whether or not it is zero. The adapter decides what zero means.
                listAdapter.itemTextColor = config.itemTextColor;
                if (config.dividerColor != 0) {
                    listView.setDivider(CollectionUtils.createDivider(0, config.dividerColor));
                }

            }
            // Connects row highlighting to selectedIndex through selectionListener.
            listAdapter.selectionListener = selectionListener;
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps on views that are not ListHolderBase, and any tap while menuData is
                    // null, skip the action handling and only dismiss.
                    if (view instanceof ListHolderBase) {
                        if (menuData != null) {
                            TextListItem listItem = items.get(position);
                            // menuData must be a MenuContext and the tapped item must be an
                            // ActionListItem. Otherwise these casts throw.
                            MenuContext menuContext = (MenuContext) menuData;
                            ActionListItem actionItem = (ActionListItem) listItem;
                            // An unrecognised actionType runs no action, but the action listener
                            // below is still notified.
                            switch (actionItem.actionType) {
                                // 删除
                                case 0: {
                                    CommentPresenter presenter = menuContext.presenter;
                                    Objects.requireNonNull(presenter);
                                    CommentDeleter deleter = new CommentDeleter();
                                    deleter.listener = presenter.deleteListener;
                                    // The keys come from presenter.buildParams. targetId and
                                    // objectType must hold numeric strings, otherwise
                                    // Long.parseLong or Integer.parseInt throws and the dialog is
                                    // not dismissed.
                                    HashMap<String, String> params = (HashMap) presenter.buildParams();
                                    String objectId = params.get("objectId");
                                    long commentId = Long.parseLong(params.get("targetId"));
                                    String appKey = params.get("appKey");
                                    String appSecret = params.get("appSecret");
                                    int objectType = Integer.parseInt(params.get("objectType"));
                                    // A negative comment id is treated as deleted at once, without
                                    // a network call: the handler gets message 2, notifyDeleted
                                    // runs, and the listener hears onDeleted.
                                    if (commentId < 0L) {
                                        deleter.handler.obtainMessage(2).sendToTarget();
                                        deleter.notifyDeleted(commentId, objectId, false);
                                        CommentDeleter.OnDeleteListener deleteListener = deleter.listener;
                                        if (deleteListener != null) {
                                            deleteListener.onDeleted(commentId);
                                        }
                                    } else {
                                        // Every other id is sent as a POST. DeleteCallback,
                                        // wrapped in MtopCallback, receives the result.
                                        DeleteCallback deleteCallback = new DeleteCallback(deleter, commentId, objectId, false);
                                        Map requestMap = JsonUtils.newHashMap();
                                        // An empty appKey falls back to a fixed app value, so the
                                        // "app" field is never empty.
                                        String app = TextUtils.isEmpty(appKey) ? "APP_KEY_PLACEHOLDER" : appKey;
                                        HashMap requestParams = (HashMap) requestMap;
                                        requestParams.put("app", app);
                                        requestParams.put("commentId", commentId);
                                        requestParams.put("objectType", objectType);
                                        // objectCode is sent only for a non-empty objectId.
                                        if (!TextUtils.isEmpty(objectId)) {
                                            requestParams.put("objectCode", objectId);
                                        }
                                        // Headers carry the user agent and guid only when AppInfo
                                        // holds non-empty values.
                                        ConcurrentHashMap headers = new ConcurrentHashMap<>();
                                        AppInfo.getInstance();
                                        AppInfo appInfo = AppInfo.Holder.INSTANCE;
                                        if (!TextUtils.isEmpty(appInfo.userAgent)) {
                                            AppInfo.getInstance();
                                            headers.put("app-User-Agen", appInfo.userAgent);
                                        }
                                        AppInfo.getInstance();
                                        if (!TextUtils.isEmpty(appInfo.guid)) {
                                            AppInfo.getInstance();
                                            headers.put("guid", appInfo.guid);
                                        }
                                        MtopSetup.getInstance();
                                        MethodEnum method = MethodEnum.POST;
                                        MtopCallback mtopCallback = new MtopCallback(1010, deleteCallback);
                                        // ConcurrentHashMap rejects null values. Every value put
                                        // above is non-null, and objectCode is added only when
                                        // non-empty.
                                        ConcurrentHashMap bodyParams = new ConcurrentHashMap<>(requestMap);
                                        boolean debugBefore = DebugConfig.enabled;
                                        MtopRequest request = MtopHelper.buildRequest("mtop.youku.ycp.mobile.comment.delete",
                                                "1.0", true, false);
                                        // applyParams attaches the body to the request before send
                                        // hands it off with the headers, method and callback.
                                        MtopHelper.send(MtopHelper.applyParams(bodyParams, request), request, headers, method,
                                                mtopCallback);
                                        boolean debugAfter = DebugConfig.enabled;
                                    }
                                    break;
                                }
                                // 举报
                                case 1: {
                                    CommentPresenter presenter = menuContext.presenter;
                                    Objects.requireNonNull(presenter);
                                    // Reporting is refused with a toast only when the comment is
                                    // valid, its publisher id equals the current user id, and the
                                    // session is logged in.
                                    if (!CommentItemValue.isInvalid(presenter.comment)
                                            && presenter.comment.publisher.userId == UserSession.getUserId()
                                            && UserSession.isLoggedIn()) {
                                        CollectionUtils.showToast("\u4e0d\u80fd\u4e3e\u62a5\u81ea\u5df1\u7684\u5e16\u5b50", 0);
                                    } else {
                                        long targetId;
                                        long reportedId;
                                        int sourceType;
                                        // For a valid comment, targetId and reportedId are both
                                        // the comment's target id. For an invalid comment, both
                                        // are zero, which leads to the failure toast below.
                                        if (!CommentItemValue.isInvalid(presenter.comment)) {
                                            CommentItemValue comment = presenter.comment;
                                            long userId = comment.publisher.userId;
                                            targetId = comment.getTargetId();
                                            reportedId = presenter.comment.getTargetId();
                                            InteractBean interact = presenter.comment.interact;
                                            sourceType = interact.sourceType;
                                            // A non-empty reportLink opens that link instead of
                                            // sending a report. Both breaks leave the switch, so
                                            // the action listener is still notified.
                                            if (!TextUtils.isEmpty(interact.reportLink)) {
                                                Fragment fragment = (GenericFragment) presenter.fragmentRef.get();
                                                // The presenter's fragment reference can return
                                                // null. In that case the tap ends without opening
                                                // the link.
                                                if (fragment == null) {
                                                    break;
                                                }
                                                Context context = fragment.getContext();
                                                new Nav(context).k(presenter.comment.interact.reportLink);
                                                break;
                                            }
                                        } else {
                                            sourceType = 0;
                                            targetId = 0L;
                                            reportedId = 0L;
                                        }
                                        if (reportedId == 0L) {
                                            CollectionUtils.showToast("\u4e3e\u62a5\u5931\u8d25", 0);
                                        } else {
                                            // sourceType 103 selects report type 5; every other
                                            // sourceType selects 1.
                                            int reportType = sourceType == 103 ? 5 : 1;
                                            // Creates the shared ReportService on first use, with
                                            // double-checked locking on LOCK, so concurrent
                                            // callers share a single instance.
                                            if (ReportService.instance == null) {
                                                synchronized (ReportService.LOCK) {
                                                    if (ReportService.instance == null) {
                                                        ReportService.instance = new ReportService();
                                                    }
                                                }
                                            }
                                            ReportApi reportApi = ReportService.instance;
                                            ReportCallback reportCallback = new ReportCallback(presenter);
                                            // The presenter's params are serialized to JSON and
                                            // sent with the report.
                                            String paramsJson = JSON.toJSONString(presenter.buildParams());
                                            ReportService reportService = (ReportService) reportApi;
                                            ReportCaller caller = reportService.caller;
                                            ReportRequestFactory factory = (ReportRequestFactory) reportService.apiHolder.api;
                                            Objects.requireNonNull(factory);
                                            ReportObservable observable = new ReportObservable(factory, targetId,
                                                    reportedId, reportType, 1, paramsJson);
                                            // The observable is wrapped in ObservableCreate and
                                            // run by the service's caller. ResultObserver passes
                                            // the outcome to ReportCallback, which holds the
                                            // presenter.
                                            caller.execute(new ObservableCreate<>(observable),
                                                    new ReportService.ResultObserver(reportCallback));
                                        }
                                    }
                                    break;
                                }
                                // 点踩
                                case 2: {
                                    CommentPresenter presenter = menuContext.presenter;
                                    // A dislike is handled only for a valid comment. The inner
                                    // repeat of the check is therefore always true, and its else
                                    // branch is not reached.
                                    if (!CommentItemValue.isInvalid(presenter.comment)) {
                                        boolean canBeLiked;
                                        boolean isStramp;
                                        boolean virtual;
                                        if (!CommentItemValue.isInvalid(presenter.comment)) {
                                            CommentItemValue comment = presenter.comment;
                                            InteractBean interact = comment.interact;
                                            canBeLiked = interact.canBeLiked;
                                            isStramp = interact.isStramp;
                                            virtual = comment.content.isVirtual();
                                        } else {
                                            virtual = false;
                                            isStramp = false;
                                            canBeLiked = false;
                                        }
                                        // Refusals are checked in order: liking disabled gives one
                                        // toast, an existing dislike (isStramp) gives another.
                                        // Neither path sends a request.
                                        if (!canBeLiked) {
                                            CollectionUtils.showToastRes(R.string.youku_comment_unpraised_forbidden_toast);
                                        } else if (isStramp) {
                                            CollectionUtils.showToast(CollectionUtils.getAppContext()
                                                    .getString(R.string.youku_comment_dislike_done_tips), 0);
                                        } else {
                                            // One DislikeRequester is created per presenter and
                                            // reused on later taps.
                                            if (presenter.dislikeRequester == null) {
                                                presenter.dislikeRequester = new DislikeRequester(presenter);
                                            }
                                            if (!CommentItemValue.isInvalid(presenter.comment)) {
                                                DislikeRequester requester = presenter.dislikeRequester;
                                                CommentItemValue comment = presenter.comment;
                                                String objectIdEncoded = comment.objectIdEncoded;
                                                long targetId = comment.getTargetId();
                                                CommentItemValue current = presenter.comment;
                                                // The requester is re-bound to the current comment
                                                // on each tap, so it never acts on stale ids.
                                                requester.bind(objectIdEncoded, targetId, current.type, current.interact);
                                            }
                                            // Virtual content only flips the local state and sends
                                            // no request.
                                            if (virtual) {
                                                presenter.dislikeRequester.toggleState();
                                            } else {
                                                DislikeRequester requester = presenter.dislikeRequester;
                                                // With a negative targetId, nothing is toggled or
                                                // sent, but the tip toast below is still shown.
                                                if (requester.targetId >= 0L) {
                                                    // The state is toggled first. The new state then
                                                    // decides between cancelRequest(2) and
                                                    // sendRequest(2), and DislikeCallback subscribes to
                                                    // whichever is chosen.
                                                    requester.toggleState();
                                                    (requester.state == 4 ? requester.cancelRequest(2) : requester.sendRequest(2))
                                                            .subscribe(new DislikeCallback(requester));
                                                }
                                            }
                                            // Shown on every path except the two refusals above.
                                            CollectionUtils.showToast(CollectionUtils.getAppContext()
                                                    .getString(R.string.youku_comment_dislike_tips), 0);
                                        }
                                    }
                                    break;
                                }
                                // 复制
                                case 7: {
                                    // Copy uses the fragment and comment stored in menuContext,
                                    // not presenter.comment.
                                    CommentPresenter presenter = menuContext.presenter;
                                    Fragment fragment = menuContext.fragment;
                                    CommentItemValue comment = menuContext.comment;
                                    Objects.requireNonNull(presenter);
                                    // If the fragment, its context, the comment or its content is
                                    // missing, the copy is skipped without a toast.
                                    if (fragment != null && fragment.getContext() != null && comment != null
                                            && comment.content != null) {
                                        // "clipboard" is the system service name for
                                        // ClipboardManager. The success toast appears only when
                                        // that service is obtained.
                                        Object systemService = fragment.getContext().getSystemService("clipboard");
                                        if (systemService instanceof ClipboardManager) {
                                            ((ClipboardManager) systemService).setPrimaryClip(
                                                    ClipData.newPlainText("CommentContent", comment.content.text));
                                            CollectionUtils.showToastRes(R.string.yk_comment_tip_copy_success);
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            // Runs after every action type, including unrecognised ones, and sends
                            // the actionType in an event. menuContext.presenter is dereferenced
                            // here without a null check.
                            ActionListener actionListener = menuContext.presenter.actionListener;
                            if (actionListener != null) {
                                actionListener.onAction(ActionEvent.obtainEmptyEvent(
                                        "com.youku.phone.comment.menu.operate", actionItem.actionType));
                            }
                        }
                    }
                    // Runs for every row tap, handled or not, so the dialog always closes after a
                    // selection.
                    dismiss();
                }
            });
        } else if (style == PopupStyle.CUSTOM) {
            // Leaves the content container empty.
            content.removeAllViews();
        }

        // A tap on the root view outside the rows closes the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        int width = CornerUtils.getScreenWidth();
        // Pads get a fixed dimension width; other devices get the screen width. This overrides the
        // width chosen in onCreate.
        dialogWidth = DeviceUtils.getInstance().isPad() ? getResources().getDimensionPixelSize(R.dimen.uikit_full_screen_width) : width;

        // Dialog height is the list height plus the close bar. For example, 334 + 48 = 382, plus
        // the title bar when shown. An empty list contributes -1.
        int listHeight = computeListHeight();
        int closeBarHeight = getResources().getDimensionPixelSize(R.dimen.uikit_popup_dialog_close_bar_height);
        dialogHeight = listHeight + closeBarHeight;
        // Uses the same blank test as the title visibility above, so the extra height matches
        // whether the title row is visible.
        if (title != null && JsonUtils.isNotBlank(String.valueOf(title))) {
            dialogHeight += getResources().getDimensionPixelSize(R.dimen.youku_planet_uikit_popup_dialog_title_bar_height);
        }

        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A failing show is printed instead of thrown, for example one made after the host has
        // saved its state.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
