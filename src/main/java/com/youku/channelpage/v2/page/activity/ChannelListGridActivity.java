/*
 * Hosts a four-column channel grid where the user picks which channels sit in the top (default)
 * group, reorders them by dragging, and opens a channel. onCreate builds the views and calls
 * requestChannelList; the response is passed to ActivityHandler, which fills the shared
 * ChannelListDataUtil singleton that the adapter reads. onItemClick and onItemAction move an entry
 * out of or into the default group in both the flat items list and the group lists, then
 * startFlyAnimation posts an ItemFlyRunnable that slides a snapshot of the tile to its new slot.
 * The dragging flag blocks all item callbacks while a drag is running, and dataManager.adapter is
 * linked in onCreate and cleared in finish. On leaving, either onItemExposed (opening a channel)
 * or onStop saves the channel keys and tells the home tabs to refresh.
 */
package com.youku.channelpage.v2.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.grid.ChannelGridAdapter;
import app.channel.home.ChannelListDataUtil;
import app.channel.home.HomeChannelTabManager;
import app.channel.listener.ChannelHeaderListener;
import app.base.channel.grid.page.listener.ChannelEditClickListener;
import app.base.channel.grid.page.listener.ChannelEmptyClickListener;
import app.base.channel.grid.page.listener.ChannelRefreshListener;
import app.base.channel.grid.page.listener.ChannelSeatClickListener;
import app.base.channel.grid.page.listener.ChannelSpanSizeLookup;
import app.base.channel.grid.widget.ChannelGridLayoutManager;
import app.base.channel.grid.widget.ChannelGridSpacingDecoration;
import app.base.channel.grid.widget.ChannelItemAnimator;
import cms.callback.ResponseListener;
import app.report.ut.ReportUtils;
import app.media.arch.io.RequestManager;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import ad.weex.util.AdHelper;
import app.base.nav.action.cache.ActionCache;
import app.base.nav.action.navigator.ActionNavigator;
import app.core.net.util.NetworkUtils;
import app.columbus.request.BasicRequestBuilder;
import app.core.theme.manager.ThemeManager4.AccountInfo2;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.pip.PipActivity;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import core.modules.statusbar.ActivityStateChecker;
import app.core.stats.StatsReporter;
import app.platform.service.api.ui.ToastUtil2;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.channelpage.v2.component.ChannelListGridHeaderSwitchHolder;
import com.youku.channelpage.v2.component.ChannelListGridItemHolder;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.ChannelDTO;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;
import com.youku.phone.cmsbase.dto.extra.ExtraDTO;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKSwitch;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

/**
 * Implements ChannelHeaderListener, so the adapter's holders call back into the on* methods here
 * for clicks, drags, header binding and the auto-sort switch.
 */
public class ChannelListGridActivity extends PipActivity implements View.OnClickListener, ChannelHeaderListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * 拖动中标记
     */
    public boolean dragging = false;
    /**
     * Adapter position where the current drag started, or RecyclerView.NO_POSITION (-1) when no
     * drag is pending; onViewBound compares it with the rebound holder's position to tell whether
     * the item moved.
     */
    public int dragPosition = RecyclerView.NO_POSITION;
    /**
     * Read by the adapter's holders through canEdit(); flipped only by clicks on editIcon in
     * onClick.
     */
    public boolean editMode;
    public YKPageErrorView emptyView;
    /**
     * Set from onHeaderBound each time the adapter binds the header, so it may be null until the
     * header is first shown.
     */
    public ChannelListGridHeaderSwitchHolder headerHolder;
    /**
     * Shared singleton that keeps both the group lists (groups, each with items) and the flat
     * items list that the adapter shows; every add or remove here must change both so they stay in
     * step.
     */
    public ChannelListDataUtil dataManager;
    /**
     * Created in onCreate before requestChannelList runs, because the response listener sends its
     * result through it.
     */
    public ActivityHandler handler;
    public YKIconFontTextView backIcon;
    public YKIconFontTextView editIcon;
    public RecyclerView recyclerView;
    public ChannelGridAdapter adapter;
    public ChannelGridLayoutManager layoutManager;
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;
    public BasicRequestBuilder requestBuilder;
    public String bizKey;
    public String nodeKey;
    /**
     * Auto-sort state captured in onCreate; onStop compares it with the current state to decide
     * whether the home tabs must be refreshed.
     */
    public boolean autoSortEnabled;
    /**
     * Set just before onItemExposed finishes the activity, so onStop skips a second save and
     * refresh for the same exit.
     */
    public boolean hasNavigated;

    /**
     * bizKey and nodeKey start empty and are replaced in onCreate from the launch extras, before
     * the first request is built.
     */
    public ChannelListGridActivity() {
        this.bizKey = "";
        this.nodeKey = "";
        this.dataManager = ChannelListDataUtil.getInstance();
        this.spanSizeLookup = null;
        new WeakReference<>(this);
    }

    /**
     * Shows the error page: toasts errRes, hides the grid and shows emptyView, whose refresh
     * button (ChannelRefreshListener) can start another load.
     */
    public static void showErrorState(ChannelListGridActivity activity, String errRes) {
        ToastUtil2.showToast(errRes);
        activity.recyclerView.setVisibility(View.GONE);
        activity.setEmptyViewVisible(true);
    }

    /**
     * Retries the channel request from the error page. With no network it only toasts; otherwise,
     * if ViewUtils.isClickAllowed lets the tap through, it shows the loader, hides the error page
     * and sends the request again.
     */
    public static void retryLoad(ChannelListGridActivity activity) {
        Objects.requireNonNull(activity);
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil2.showToastRes(R.string.tips_no_network);
        } else if (ViewUtils.isClickAllowed(500)) {
            AdHelper.showLoading(activity);
            activity.setEmptyViewVisible(false);
            activity.requestChannelList();
        }
    }

    /**
     * Handles a tap on an entry's remove action. It moves the entry out of the default group back
     * to its own group, then animates a snapshot of the tile to the group's first slot and
     * finishes with resetAutoSort, since a manual edit ends automatic sorting.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (DebugConfig.isDebugMode()) {
            boolean debug = Logger2.DEBUG;
        }
        if (isDragBlocked()) {
            return;
        }

        /**
         * 删除的频道如果只剩4个就不让删了。
         */
        if (this.dataManager.getDefaultGroup() != null && this.dataManager.getDefaultGroup().items != null && this.dataManager.getDefaultGroup().items.size() <= 4) {
            ToastUtil2.showToast(R.string.channel_list_can_not_remove_tips);
            return;
        }

        // Screen position of the tapped tile, taken before the lists change; ItemFlyRunnable uses
        // it as the start point of the flight.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ChannelListDataUtil.ChannelEntry item = (ChannelListDataUtil.ChannelEntry) this.dataManager.items.get(position);
        String title = item != null ? item.title : null;

        ChannelListDataUtil channelListDataUtil = this.dataManager;
        // A type 2 item is treated as a ChannelEntry; the move only happens when removing it from
        // the default group's list succeeds, so a tap on an entry that is not in that group
        // changes no data.
        if (channelListDataUtil != null && channelListDataUtil.groups.size() >= 1 && channelListDataUtil.items.size() > position) {
            ChannelListDataUtil.ChannelItem clickedItem = channelListDataUtil.getItem(position);
            if (clickedItem != null && clickedItem.getType() == 2) {
                ChannelListDataUtil.ChannelGroup defaultGroup = channelListDataUtil.getDefaultGroup();
                if (defaultGroup != null) {
                    ChannelListDataUtil.ChannelEntry entry = (ChannelListDataUtil.ChannelEntry) clickedItem;
                    if (defaultGroup.items.remove(entry) && channelListDataUtil.adapter != null) {
                        channelListDataUtil.items.remove(position);
                        channelListDataUtil.adapter.notifyItemRemoved(position);
                        // The owning group's header index is looked up only after the removal, so
                        // if the header came after the removed position its index has already
                        // moved down by one.
                        ChannelListDataUtil.ChannelGroup findGroupByChannel = channelListDataUtil.findGroupByChannel(entry);
                        int indexOfGroupHeader = channelListDataUtil.indexOfGroupHeader(findGroupByChannel);
                        if (indexOfGroupHeader >= 0) {
                            // Inserts the entry right after its group's header, so it shows as the
                            // first tile of that group; the matching add(0, entry) below keeps the
                            // group's own list in the same order.
                            channelListDataUtil.items.add(indexOfGroupHeader + 1, entry);
                            channelListDataUtil.adapter.notifyItemInserted(indexOfGroupHeader + 1);
                        }

                        if (findGroupByChannel != null) {
                            if (!findGroupByChannel.items.contains(entry)) {
                                findGroupByChannel.items.add(0, entry);
                            }
                            // A size of one means the group was empty before this move, so the
                            // header is rebound to show that it now has content.
                            if (findGroupByChannel.items.size() == 1) {
                                channelListDataUtil.adapter.notifyItemChanged(indexOfGroupHeader);
                            }
                        }

                    }
                }
            }
        }

        resetAutoSort();

        if (DeviceUtils.isAccessibilityEnabled()) {
            view.announceForAccessibility("频道已删除");
        }

        // Title is passed so ItemFlyRunnable can find the tile's new slot by name; title is null
        // when the item at position was null.
        startFlyAnimation(view, false, title, location);
    }

    /**
     * Builds the flying snapshot. The tile's background is switched and both add and remove icons
     * are hidden before the drawing cache is read, so the bitmap shows the tile as it will look in
     * its new place. The ImageView is placed in anim_layout at the tile's screen position, and the
     * rest of the work is posted to the RecyclerView so it runs after the current call has
     * returned.
     */
    public final void startFlyAnimation(View view, boolean add, String title, int[] location) {
        ViewGroup animLayout = (ViewGroup) findViewById(R.id.anim_layout);
        ViewGroup finalRecView = this.recyclerView;

        view.setBackgroundResource(add ? R.drawable.channel_list_grid_item_common_bg : R.drawable.channel_list_grid_item_bg);
        View add_icon = view.findViewById(R.id.add_icon);
        View remove_icon = view.findViewById(R.id.remove_icon);
        DebugModule.hideView(add_icon);
        DebugModule.hideView(remove_icon);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView flyView = new ImageView(finalRecView.getContext());
        flyView.setId(R.id.channel_list_grid_item_anim_view);
        // The bitmap is created from the drawing cache before caching is turned off again on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        flyView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);

        // 获取视图在屏幕中的坐标
        int[] startLoc = new int[2];
        view.getLocationOnScreen(startLoc);
        int[] endLoc = new int[2];
        finalRecView.getLocationOnScreen(endLoc);

        // The snapshot keeps the tile's own size, and the left and top margins put it on the
        // tile's screen coordinates; this lines up only if anim_layout itself starts at the screen
        // origin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(startLoc[0], startLoc[1], 0, 0);
        animLayout.addView(flyView, params);
        finalRecView.post(new ItemFlyRunnable(this, add, title, view, location, flyView, animLayout));
    }

    /**
     * Clears the drag flag and enters edit mode through onClick. The "switchEditMode" tag makes
     * onClick update only the visible holders instead of rebinding the whole list; the tag is read
     * only on the branch that turns edit mode on.
     */
    @Override
    public void onRefresh() {
        this.dragging = false;
        this.editIcon.setTag("switchEditMode");
        this.onClick(this.editIcon);
    }

    /**
     * Opens the tapped channel. It copies the entry's keys, title and the fields of its own action
     * into a new ActionDTO, picks the jump type, saves the channel keys if needed, navigates and
     * finishes.
     */
    @Override
    public void onItemExposed(View view, int position) {
        if (DebugConfig.isDebugMode()) {
            boolean debug = Logger2.DEBUG;
        }
        if (isDragBlocked()) {
            return;
        }
        ChannelListDataUtil channelListDataUtil = ChannelListDataUtil.getInstance();
        if (position >= channelListDataUtil.getItemCount()) {
            Logger2.logMessage("ChannelPage.ChannelListGridActivity", MiscUtils.startMessage("bindData: position (", position, ") is beyond of size ").append(channelListDataUtil.getItemCount()).toString());
            return;
        }
        ChannelListDataUtil.ChannelEntry channelEntry = (ChannelListDataUtil.ChannelEntry) channelListDataUtil.getItem(position);
        if (channelEntry == null) {
            return;
        }
        ActionDTO actionDTO = new ActionDTO();
        actionDTO.extra = new ExtraDTO();
        // Both channelKey and value start as the channel key; for a non-native entry, value is
        // replaced below by the JSON of its SDK parameters.
        actionDTO.extra.channelKey = actionDTO.extra.value = channelEntry.channelKey;
        actionDTO.extra.parentChannelId = 0;
        actionDTO.extra.title = channelEntry.title;
        if (channelEntry.channelDto != null && channelEntry.channelDto.action != null && channelEntry.channelDto.action.extra != null) {
            // apiName comes from the channel's action first, and falls back to the channel's own
            // apiName when the action gives an empty one.
            if (TextUtils.isEmpty(actionDTO.extra.apiName = channelEntry.channelDto.action.extra.apiName)) {
                actionDTO.extra.apiName = channelEntry.channelDto.apiName;
            }
            actionDTO.extra.mscode = channelEntry.channelDto.action.extra.mscode;
            actionDTO.extra.bizKey = channelEntry.channelDto.action.extra.bizKey;
            actionDTO.extra.nodeKey = channelEntry.channelDto.action.extra.nodeKey;
            actionDTO.extra.bizContext = channelEntry.channelDto.action.extra.bizContext;
            actionDTO.extra.session = channelEntry.channelDto.action.extra.session;
        }

        String actionType;
        // A non-native entry always jumps with "JUMP_TO_NATIVE"; a native entry uses its action's
        // type when present, otherwise "JUMP_TO_CHANNEL".
        if (!channelEntry.isNative) {
            if (channelEntry.channelDto != null) {
                actionDTO.extra.value = JSON.toJSONString(channelEntry.channelDto.channelSDKParams);
            }
            actionType = "JUMP_TO_NATIVE";
        } else {
            if (channelEntry.channelDto != null && channelEntry.channelDto.action != null && !TextUtils.isEmpty((String) channelEntry.channelDto.action.type)) {
                actionType = (String) channelEntry.channelDto.action.type;
            } else {
                actionType = "JUMP_TO_CHANNEL";
            }
        }
        actionDTO.setType(actionType);
        // Worked out before the action cache is touched and reused for the save decision below.
        boolean hasChannelOrderChanged = hasChannelOrderChanged();

        ActionCache actionCache = ActionCache.instance;
        // pendingChannels is cleared after every lookup, so at most the one channel added below is
        // left pending for the next screen.
        int newLocation = actionCache.tryHandle(actionDTO);
        actionCache.pendingChannels.clear();
        // Saves when the order differs from the saved selection, or when no keys have ever been
        // stored, so the home tabs always have a list to read.
        if (hasChannelOrderChanged || TextUtils.isEmpty(HomeChannelTabManager.getInstance().channelKeys)) {
            this.dataManager.saveChannelKeys();   //保存一次频道设置
        }
        // Runs when tryHandle returns a negative result. For a native entry it turns on
        // showHomeTab, gives the channel's action a report extend if it has none, and queues the
        // channel in pendingChannels.
        if (newLocation < 0) {
            boolean isNative = channelEntry.isNative;
            if (isNative) {
                actionDTO.showHomeTab = isNative;
                Objects.requireNonNull(ChannelListDataUtil.getInstance());
                ChannelDTO channelDTO = channelEntry.channelDto;
                if (channelDTO != null) {
                    ActionDTO channelAction = channelDTO.action;
                    if (channelAction != null && channelAction.reportExtend == null) {
                        channelAction.reportExtend = new ReportExtendDTO();
                        ReportExtendDTO reportExtendDTO = channelDTO.action.reportExtend;
                        reportExtendDTO.pageName = "pagename：page_channelmain_MORE_MRYM";
                        reportExtendDTO.spmAB = "a2h05.8165803_temporary_JINGXUAN";
                    }
                }
                actionCache.pendingChannels.add(channelDTO);
            }
        }
        ActionNavigator.navigate(actionDTO, getApplicationContext(), null);
        // Marks the exit as a navigation so onStop does not save again or send the refresh
        // broadcasts.
        this.hasNavigated = true;
        StatsReporter.reportPageDisappear(this);
        finish();
    }

    @Override
    public void onHeaderBound(RecyclerView.ViewHolder viewHolder) {
        this.headerHolder = (ChannelListGridHeaderSwitchHolder) viewHolder;
    }

    @Override
    public boolean canEdit() {
        return this.editMode;
    }

    /**
     * Unhooks the adapter from the shared data singleton, so it no longer holds this activity's
     * adapter, then plays the slide-right exit; onKeyDown and the back icon both go through here.
     */
    @Override
    public void finish() {
        Objects.requireNonNull(this.dataManager);
        dataManager.adapter = null;
        super.finish();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Handles a tap on an entry's add action: the entry leaves its own group and is appended at
     * the end of the default group, then a snapshot flies to that slot.
     */
    @Override
    public void onItemAction(View view, int position) {
        if (DebugConfig.isDebugMode()) {
            boolean debug = Logger2.DEBUG;
        }
        if (isDragBlocked()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        ChannelListDataUtil channelListDataUtil = this.dataManager;
        if (channelListDataUtil != null && channelListDataUtil.groups.size() >= 1 && channelListDataUtil.items.size() > position) {
            ChannelListDataUtil.ChannelItem item = channelListDataUtil.getItem(position);
            if (item != null && item.getType() == 2) {
                ChannelListDataUtil.ChannelGroup defaultGroup = channelListDataUtil.getDefaultGroup();
                if (defaultGroup != null) {
                    ChannelListDataUtil.ChannelEntry entry = (ChannelListDataUtil.ChannelEntry) item;
                    // Only entries not already in the default group are moved, so a repeated add
                    // does not duplicate one.
                    if (!defaultGroup.items.contains(entry)) {
                        channelListDataUtil.items.remove(position);
                        channelListDataUtil.adapter.notifyItemRemoved(position);

                        ChannelListDataUtil.ChannelGroup findGroupByChannel = channelListDataUtil.findGroupByChannel(entry);
                        if (findGroupByChannel != null) {
                            if (findGroupByChannel.items.contains(entry)) {
                                findGroupByChannel.items.remove(entry);
                            }
                            // If the source group is now empty, its header is rebound to show the
                            // empty state.
                            if (findGroupByChannel.items.isEmpty()) {
                                int groupIndex = channelListDataUtil.indexOfGroupHeader(findGroupByChannel);
                                channelListDataUtil.adapter.notifyItemChanged(groupIndex);
                            }
                        }

                        // Index of the last tile in the default group. Example: header at 0 with 5
                        // entries at 1 to 5 gives 5, so the new entry goes to 6, just after them.
                        // A null items list gives -1 and skips the insert.
                        int groupIndex = defaultGroup.items == null ? -1 : channelListDataUtil.indexOfGroupHeader(defaultGroup) + defaultGroup.items.size();
                        if (groupIndex >= 0) {
                            channelListDataUtil.adapter.notifyItemInserted(groupIndex + 1);
                            channelListDataUtil.items.add(groupIndex + 1, entry);
                            defaultGroup.items.add(entry);
                        }
                    }
                }
            }
        }

        resetAutoSort();

        if (DeviceUtils.isAccessibilityEnabled()) {
            view.announceForAccessibility("频道已添加");
        }

        // The title is passed as null, so for an add ItemFlyRunnable finds the target slot by
        // position rather than by name.
        startFlyAnimation(view, true, null, location);
    }

    /**
     * True while a drag is running; every item callback checks it first and returns, so taps
     * cannot change the lists while the item touch helper is moving a holder.
     */
    public final boolean isDragBlocked() {
        if (this.dragging) {
            if (DebugConfig.isDebugMode()) {
                boolean debug = Logger2.DEBUG;
            }
            return true;
        }
        return false;
    }

    /**
     * Joins the non-empty titles with commas and compares the result with the saved selection.
     * Example: titles ["A", "", "B"] give "A,B", which counts as unchanged only if
     * getSelectedChannelKeys returns exactly "A,B". A null or empty titles list gives "".
     */
    public final boolean hasChannelOrderChanged() {
        String currentKeys;
        String selectedChannelKeys = this.dataManager.getSelectedChannelKeys();
        ChannelListDataUtil channelListDataUtil = this.dataManager;
        if (channelListDataUtil.titles == null || channelListDataUtil.titles.isEmpty()) {
            currentKeys = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (String title : channelListDataUtil.titles) {
                if (!TextUtils.isEmpty(title)) {
                    stringBuilder.append(title);
                    stringBuilder.append(",");
                }
            }
            if (stringBuilder.length() > 0) {
                // Drops the trailing comma left by the loop.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            currentKeys = stringBuilder.length() == 0 ? "" : stringBuilder.toString();
        }
        return !currentKeys.equals(selectedChannelKeys);
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK; back goes through finish so the adapter is unhooked and
     * the exit animation plays, and the event is consumed.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A light status bar style is asked for whenever the theme is not in dark mode.
        ActivityStateChecker.setStatusBarStyle(this, !AccountInfo2.instance.isDarkMode());
        if (DebugConfig.isDebugMode()) {
            boolean debug = Logger2.DEBUG;
        }
        StatsReporter.reportPageView(this, "page_channellist", "a2h05.8165803_MORE_MRYM", new HashMap<>(0));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * When the page closes any way other than by opening a channel, it saves the keys if needed
     * and, if the order or the auto-sort state changed since onCreate, points the action cache at
     * "SELECTION" and sends both refresh broadcasts so the home tabs reload.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!this.hasNavigated) {
            boolean autoSortEnabled = HomeChannelTabManager.getInstance().isRecommended();
            boolean hasChannelOrderChanged = hasChannelOrderChanged();
            if (hasChannelOrderChanged || TextUtils.isEmpty(HomeChannelTabManager.getInstance().channelKeys)) {
                this.dataManager.saveChannelKeys();   //保存一次频道设置
            }
            if (hasChannelOrderChanged || autoSortEnabled != this.autoSortEnabled) {
                ActionDTO actionDTO = new ActionDTO();
                actionDTO.extra = new ExtraDTO();
                actionDTO.extra.value = actionDTO.extra.channelKey = actionDTO.extra.parentChannelKey = "SELECTION";
                // The result of this lookup is not used; only the call on the cache is needed
                // here.
                ActionCache.instance.tryHandle(actionDTO);

                Intent intent = new Intent("com.youku.phone.channel.CHANNEL_SWITCH");
                // target -1 and afterTabRefresh true go with nodeKey "SELECTION" to the receiver
                // of the local CHANNEL_SWITCH broadcast; the home tab refresh is a separate,
                // non-local broadcast.
                intent.putExtra("target", -1);
                intent.putExtra("afterTabRefresh", true);
                intent.putExtra("nodeKey", "SELECTION");
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);

                sendBroadcast(new Intent("com.youku.key.ACTION_HOME_TAB_REFRESH"));
            }
        }
    }

    /**
     * Turns automatic sorting off after any manual change: unchecks the header switch if the
     * header is bound, clears the tab manager's source (later sent as nodeSortType) and blanks the
     * persisted "nodeSortType". Does nothing when auto-sort is already off.
     */
    public final void resetAutoSort() {
        if (HomeChannelTabManager.getInstance().isRecommended()) {
            if (headerHolder != null) {
                headerHolder.setAutoSortChecked(false);
            }
            HomeChannelTabManager.getInstance().source = "";
            LoginHelper.putString("channel_config", "nodeSortType", "");
        }
    }

    /**
     * Reacts after the switch has already toggled itself.
     */
    @Override
    public void onAutoSortClicked(View view) {
        if (DebugConfig.isDebugMode()) {
            boolean debug = Logger2.DEBUG;
        }
        if (view instanceof YKSwitch) {
            YKSwitch yKSwitch = (YKSwitch) view;
            // During a drag the toggle is undone at once by setting the opposite of its new state.
            if (isDragBlocked()) {
                yKSwitch.setChecked(!yKSwitch.isChecked());
                return;
            }
            boolean isChecked = yKSwitch.isChecked();
            if (isChecked) {
                ToastUtil2.showToast(R.string.channel_list_auto_sort_tips_again, 3000);
            }
            // A switch tagged "fromScroll" is not the header's own switch, so its state is copied
            // to the header holder to keep both in step.
            if ("fromScroll".equals((String) view.getTag())) {
                ChannelListGridHeaderSwitchHolder channelListGridHeaderSwitchHolder = this.headerHolder;
                if (channelListGridHeaderSwitchHolder != null) {
                    channelListGridHeaderSwitchHolder.setAutoSortChecked(isChecked);
                }
            }
        }
    }

    /**
     * Called when a holder is bound, which also ends a drag. If a drag began at a different
     * position than the holder now has, the item moved, so the drag start is cleared and auto-sort
     * is turned off. Example: drag started at 3 and the holder binds at 5, so dragPosition goes
     * back to -1; if it binds at 3 again, dragPosition stays 3.
     */
    @Override
    public void onViewBound(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (DebugConfig.isDebugMode()) {
            viewHolder.getAdapterPosition();
            boolean debug = Logger2.DEBUG;
        }
        this.dragging = false;
        if (viewHolder != null) {
            int adapterPosition = viewHolder.getAdapterPosition();
            int dragPosition = this.dragPosition;
            if (adapterPosition != dragPosition && dragPosition != -1) {
                this.dragPosition = -1;
                resetAutoSort();
            }
        }
    }

    /**
     * Long-press on a tile starts a drag through the adapter's item touch helper and records the
     * start position; from here until onViewBound, isDragBlocked makes every other item callback
     * return early.
     */
    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder viewHolder) {
        if (DebugConfig.isDebugMode()) {
            viewHolder.getAdapterPosition();
            boolean debug = Logger2.DEBUG;
        }
        if (isDragBlocked()) {
            return;
        }
        ChannelListGridItemHolder itemHolder = (ChannelListGridItemHolder) viewHolder;
        this.adapter.itemTouchHelper.startDrag(viewHolder);
        this.dragging = true;
        this.dragPosition = viewHolder.getAdapterPosition();
    }

    public final void setEmptyViewVisible(boolean visible) {
        if (this.emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The back icon finishes. The edit icon toggles editMode and its glyph, then rebinds the whole
     * list so every holder picks up the new mode, except when entering edit mode from onRefresh.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(this.backIcon)) {
            finish();
        }
        if (view.equals(this.editIcon)) {
            if (this.editMode) {
                this.editMode = false;
                this.editIcon.setText("\ue6b5");
            } else {
                this.editMode = true;
                this.editIcon.setText("\ue682");
                // The onRefresh path enters edit mode on the visible holders only and returns
                // before notifyDataSetChanged, so the drag it comes from is not cut off by a full
                // rebind. The tag is cleared so a later real tap takes the normal path.
                if ("switchEditMode".equals(view.getTag())) {
                    view.setTag(null);
                    int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = this.layoutManager.findLastVisibleItemPosition();
                    // Only holders from the first visible to the last visible position, partly
                    // visible ones included, get their edit position.
                    for (int i = findFirstVisibleItemPosition; i <= lastVisiblePosition; i++) {
                        RecyclerView.ViewHolder findViewHolderForAdapterPosition = this.recyclerView.findViewHolderForAdapterPosition(i);
                        if (findViewHolderForAdapterPosition != null && (findViewHolderForAdapterPosition instanceof ChannelListGridItemHolder)) {
                            ((ChannelListGridItemHolder) findViewHolderForAdapterPosition).setEditPosition(i);
                        }
                    }
                    return;
                }
            }
            RecyclerView.Adapter recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Order matters here: the handler exists before the request is sent, and setContentView runs
     * in this same call. The handler was created on this thread, so the response is handled only
     * after onCreate returns, when recyclerView, emptyView and the adapter are all set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0f);
        // The status bar gets the theme background colour, with 0x00 as the fallback;
        // updateLayoutWidth below may replace it on wide screens.
        getWindow().setStatusBarColor(ThemeManager2.resolveColor("ykn_primaryBackground", 0x00));
        this.handler = new ActivityHandler(this);

        YKTrackerManager yKTrackerManager = YKTrackerManager.Holder.instance;
        yKTrackerManager.attach(this);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // Launch extras may be missing; an empty Bundle gives the defaults "MAIN" and "MORE" for
        // the request.
        this.bizKey = extras.getString("bizKey", "MAIN");
        this.nodeKey = extras.getString("nodeKey", "MORE");
        this.autoSortEnabled = HomeChannelTabManager.getInstance().isRecommended();
        requestChannelList();

        setContentView(R.layout.activity_channel_page_all_list_grid);
        this.backIcon = (YKIconFontTextView) findViewById(R.id.channel_back_icon);
        YKIconFontTextView titleIcon = (YKIconFontTextView) findViewById(R.id.edit);
        this.editIcon = titleIcon;
        ViewCompat.setAccessibilityDelegate(this.editIcon, new ChannelEditClickListener(this));
        YKPageErrorView emptyView = this.emptyView = (YKPageErrorView) findViewById(R.id.empty_view);
        // The error page is filled with the no-network message at once but kept hidden until a
        // load fails.
        emptyView.showError(getResources().getString(R.string.no_network), 1);
        this.emptyView.setVisibility(View.GONE);
        this.emptyView.setOnRefreshClickListener(new ChannelRefreshListener(this));
        this.emptyView.setOnClickListener(new ChannelEmptyClickListener(this));

        this.recyclerView = (RecyclerView) findViewById(R.id.channels);
        // Adds take 10 ms and removes are instant, so list changes do not run against the 300 ms
        // fly animation.
        RecyclerView.ItemAnimator itemAnimator = new ChannelItemAnimator();
        itemAnimator.setAddDuration(10L);
        itemAnimator.setRemoveDuration(0L);
        this.recyclerView.setItemAnimator(itemAnimator);

        // Four spans per row; ChannelSpanSizeLookup decides how many spans each item takes.
        ChannelGridLayoutManager gridLayoutManager = new ChannelGridLayoutManager(this, 4);
        this.layoutManager = gridLayoutManager;
        this.recyclerView.setLayoutManager(gridLayoutManager);

        ChannelGridSpacingDecoration spacingDecoration = new ChannelGridSpacingDecoration(DimenUtils.getDimenPx(R.dimen.resource_size_8), DimenUtils.getDimenPx(R.dimen.dim_6), DimenUtils.getDimenPx(R.dimen.youku_margin_left), DimenUtils.getDimenPx(R.dimen.youku_margin_right), this.layoutManager);
        this.recyclerView.addItemDecoration(spacingDecoration);

        this.adapter = new ChannelGridAdapter(this.recyclerView, this);
        this.recyclerView.setAdapter(this.adapter);

        this.spanSizeLookup = new ChannelSpanSizeLookup(this);
        this.layoutManager.setSpanSizeLookup(this.spanSizeLookup);

        this.backIcon.setOnClickListener(this);
        this.editIcon.setOnClickListener(this);
        View channelSeat = findViewById(R.id.channel_seat);
        if (channelSeat != null) {
            channelSeat.setOnClickListener(new ChannelSeatClickListener(this));
        }

        // 曝光与点击埋点配置
        ModuleConfig.Builder exposureBuilder = new ModuleConfig.Builder();
        exposureBuilder.clickEnable = false;
        exposureBuilder.exposureEnable = true;
        ModuleConfig exposureConfig = exposureBuilder.build();

        ModuleConfig.Builder clickBuilder = new ModuleConfig.Builder();
        clickBuilder.clickEnable = true;
        clickBuilder.exposureEnable = false;
        ModuleConfig clickConfig = clickBuilder.build();
        yKTrackerManager.registerModuleConfig(ReportUtils.buildSpmKey("page_channelmain_MORE_MRYM", "exposure"), exposureConfig);
        yKTrackerManager.registerModuleConfig(ReportUtils.buildSpmKey("page_channelmain_MORE_MRYM", "click"), clickConfig);
        // The loader stays up until ActivityHandler handles the response, and every branch there
        // dismisses it.
        AdHelper.showLoading(this);
        overridePendingTransition(R.anim.base_slide_right_in, 0);
        // Links the adapter to the shared data singleton so its add and remove notifications reach
        // this grid; finish clears it again.
        this.dataManager.adapter = this.adapter;
        updateLayoutWidth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            int color = ThemeManager2.resolveColor("ykn_primaryBackground", 0);
            supportActionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the server for the channel list. The user's saved keys, their last edit time and the
     * current sort source go in a bizContext JSON string, and bizKey, nodeKey and showNodeList "0"
     * go in a Bundle under "params". The listener reads the success flag and hands the outcome to
     * the handler.
     */
    public final void requestChannelList() {
        String channelKeys = HomeChannelTabManager.getInstance().getChannelKeys();
        Objects.requireNonNull(HomeChannelTabManager.getInstance());
        String lastEditTime = HomeChannelTabManager.lastEditTime;
        String nodeSortType = HomeChannelTabManager.getInstance().source;
        requestBuilder = new ChannelRequest(null);
        Bundle bundle = new Bundle();
        bundle.putString("bizKey", bizKey);
        bundle.putString("nodeKey", nodeKey);
        JSONObject bizContext = new JSONObject();
        bizContext.put("userNodeKeys", channelKeys);
        bizContext.put("userNodeKeyLastTime", lastEditTime);
        bizContext.put("nodeSortType", nodeSortType);
        bundle.putString("showNodeList", "0");
        if (DebugConfig.isDebugMode()) {
            boolean debug = Logger2.DEBUG;
        }
        bundle.putString("bizContext", bizContext.toJSONString());
        HashMap<String, Object> requestParams = new HashMap<>(1);
        requestParams.put("params", bundle);
        requestBuilder.setRequestParams(requestParams);
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                boolean isSuccess;
                JSONObject rawResponse = JSON.parseObject(response.getRawData());
                if (rawResponse == null) {
                    isSuccess = false;
                } else {
                    JSONObject convertResponse;
                    if (rawResponse.containsKey("data")) {
                        convertResponse = rawResponse.getJSONObject("data");
                    } else {
                        convertResponse = rawResponse;
                    }
                    if (convertResponse.containsKey(YkKeyCenterConstant.getHomeReqMsCodesDaily())) {
                        convertResponse = convertResponse.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesDaily());
                    } else if (convertResponse.containsKey(YkKeyCenterConstant.getHomeReqMsCodesRelease())) {
                        convertResponse = convertResponse.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
                    } else if (convertResponse.containsKey("2019041100")) {
                        convertResponse = convertResponse.getJSONObject("2019041100");
                    }
                    Boolean bool = convertResponse.getBoolean("success");
                    isSuccess = bool != null && bool.booleanValue();
                }
                if (!isSuccess) {
                    if (DebugConfig.isDebugMode()) {
                        Logger2.logMessage("ChannelPage.ChannelListGridActivity", "getDataFailed");
                    }
                    Message obtainMessage = Message.obtain();
                    // A failure with no data yet sends 3002, which shows the error page; a failure
                    // with data already loaded sends 3001 with no obj, so the handler skips
                    // initData and keeps the current list.
                    if (ChannelListGridActivity.this.dataManager.isEmpty()) {
                        obtainMessage.what = 3002;
                    } else {
                        obtainMessage.what = 3001;
                    }
                    ChannelListGridActivity.this.handler.sendMessage(obtainMessage);
                    return;
                }
                if (DebugConfig.isDebugMode()) {
                    Logger2.logMessage("ChannelPage.ChannelListGridActivity", "getDataSuccess");
                }
                Message successMessage = Message.obtain();
                successMessage.what = 3001;
                // On success the whole raw response, not the unwrapped part, is handed to
                // initData.
                successMessage.obj = rawResponse;
                ChannelListGridActivity.this.handler.sendMessage(successMessage);
            }
        };

        HashMap<String, Object> cacheConfig = new HashMap<>();
        // The cache settings and fixed request id are handed to the request builder as they are;
        // RequestManager sends the request and calls the listener with its response.
        MiscUtils.putParams(cacheConfig, "cache", Boolean.TRUE, 1, "index");
        cacheConfig.put("requestStrategy", 3L);
        cacheConfig.put("reqId", 6490419149007749121L);

        IRequest request = this.requestBuilder.build(cacheConfig);
        RequestManager.getInstance().sendRequest(request, responseListener);
    }

    /**
     * Called by PipActivity when the responsive layout changes, so the width rule below is applied
     * again.
     */
    @Override
    public void onResponsiveLayout(Configuration newConfig, int layoutType, boolean isPortrait) {
        updateLayoutWidth();
    }

    /**
     * Only runs where responsive layout is supported. On a screen wider than the base width the
     * channel content is held to that width and the status bar turns transparent; otherwise it
     * fills the screen with the theme colour. Example: a 2000 px screen with a 1200 px base width
     * gives a 1200 px wide parent.
     */
    public final void updateLayoutWidth() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            View channelParentView = findViewById(R.id.channel_parent);
            ViewGroup.LayoutParams layoutParams = channelParentView.getLayoutParams();
            Window window = getWindow();
            if (ViewUtils.getScreenWidth(this) > ResponsiveLayout.getBaseWidthPx(this)) {
                layoutParams.width = ResponsiveLayout.getBaseWidthPx(this);
                window.setStatusBarColor(getResources().getColor(R.color.transparent));
            } else {
                window.setStatusBarColor(ThemeManager2.getInstance().resolveColor("ykn_primaryBackground", 0));
                layoutParams.width = ViewUtils.getScreenWidth(this);
            }
            channelParentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives load results. It holds the activity weakly, so a queued message does not keep a
     * closed page alive, and messages that arrive after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef = null;

        public ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ChannelListGridActivity channelListGridActivity = (ChannelListGridActivity) this.activityRef.get();
            if (channelListGridActivity != null) {
                int i = message.what;
                // 3002 means the load failed: the error page is shown if there is no data, else
                // only a toast.
                if (i != 3001) {
                    if (i == 3002) {
                        AdHelper.dismissLoading();
                        if (channelListGridActivity.dataManager.isEmpty()) {
                            showErrorState(channelListGridActivity, "加载失败！");
                        } else {
                            ToastUtil2.showToast("加载失败！");
                        }
                    }
                } else {
                    try {
                        Object result = message.obj;
                        // Only a JSONObject payload is parsed; a 3001 with no obj goes straight to
                        // the empty check with the data already held.
                        if (result != null && (result instanceof JSONObject)) {
                            channelListGridActivity.dataManager.initData((JSONObject) result);
                        }
                        // Even a successful response can leave the data empty, and then the error
                        // page is shown instead of an empty grid.
                        if (channelListGridActivity.dataManager.isEmpty()) {
                            AdHelper.dismissLoading();
                            showErrorState(channelListGridActivity, "加载失败！");
                            return;
                        }
                        channelListGridActivity.recyclerView.setVisibility(View.VISIBLE);
                        channelListGridActivity.setEmptyViewVisible(false);
                        AdHelper.dismissLoading();
                    } catch (Exception e) {
                        if (DebugConfig.isDebugMode()) {
                            Logger2.logMessage("ChannelPage.ChannelListGridActivity", e.getLocalizedMessage());
                        }
                        AdHelper.dismissLoading();
                        showErrorState(channelListGridActivity, "加载失败！");
                    }
                }
            }
        }
    }

    /**
     * Request builder for the channel list; the API name and ms code come from
     * YkKeyCenterConstant, and the constructor passes null to the base class whatever context it
     * gets.
     */
    public class ChannelRequest extends BasicRequestBuilder {
        public ChannelRequest(IContext iContext) {
            super(null);
        }

        @Override
        public String getApiName() {
            return YkKeyCenterConstant.getHomeReqApiName();
        }

        @Override
        public String getMsCode() {
            return YkKeyCenterConstant.getHomeReqMsCodesRelease();
        }
    }

    /**
     * Posted by startFlyAnimation, it finds where the tile's new slot is on screen and slides the
     * snapshot there.
     */
    public class ItemFlyRunnable implements Runnable {
        private final ChannelListGridActivity activity;
        private final boolean isAdd;
        private final String channelTitle;
        private final View sourceView;
        private final int[] srcLocation;
        private final ImageView flyView;
        private final ViewGroup animLayout;

        ItemFlyRunnable(ChannelListGridActivity activity, boolean isAdd, String channelTitle, View sourceView, int[] srcLocation, ImageView flyView, ViewGroup animLayout) {
            this.activity = activity;
            this.isAdd = isAdd;
            this.channelTitle = channelTitle;
            this.sourceView = sourceView;
            this.srcLocation = srcLocation;
            this.flyView = flyView;
            this.animLayout = animLayout;
        }

        /**
         * Finds the holder of the moved tile, works out an end point, and starts a 300 ms
         * translate animation from the tile's old position to it.
         */
        @Override
        public void run() {
            RecyclerView.ViewHolder viewHolder = null;
            if (this.isAdd) {
                ChannelListDataUtil channelListDataUtil = this.activity.dataManager;
                RecyclerView localRecyclerView = this.activity.recyclerView;
                if (channelListDataUtil.items != null && channelListDataUtil.items.size() >= 1 && localRecyclerView != null) {
                    ChannelListDataUtil.ChannelGroupHeader defaultGroupHeader = null;
                    // The first list item is taken as the default group's header; the add branch
                    // targets the tile just before the next group header, which is the last tile
                    // of the default section, where onItemAction appended the entry.
                    if (channelListDataUtil.items.get(0) != null && (channelListDataUtil.items.get(0) instanceof ChannelListDataUtil.ChannelGroupHeader)) {
                        defaultGroupHeader = (ChannelListDataUtil.ChannelGroupHeader) channelListDataUtil.items.get(0);
                    }
                    search:
                    for (int i = 1; i < channelListDataUtil.items.size(); i++) {
                        ChannelListDataUtil.ChannelItem channelItem = channelListDataUtil.items.get(i);
                        if (channelItem != null && channelItem.getType() == 1) {
                            RecyclerView.ViewHolder findViewHolderForAdapterPosition = localRecyclerView.findViewHolderForAdapterPosition(i - 1);
                            ChannelListDataUtil.ChannelEntry channelEntry = null;
                            if (channelListDataUtil.items.get(i - 1) != null && (channelListDataUtil.items.get(i - 1) instanceof ChannelListDataUtil.ChannelEntry)) {
                                channelEntry = (ChannelListDataUtil.ChannelEntry) channelListDataUtil.items.get(i - 1);
                            }
                            if (findViewHolderForAdapterPosition != null && findViewHolderForAdapterPosition.itemView != null && channelEntry != null && defaultGroupHeader != null) {
                                ChannelListDataUtil.ChannelGroup group = defaultGroupHeader.group;
                                if (group != null && group.items != null) {
                                    for (ChannelListDataUtil.ChannelEntry next : group.items) {
                                        boolean titleMatched = next != null && next.title != null && next.title.equals(channelEntry.title);
                                        boolean titleImgMatched = next != null && next.titleImg != null && next.titleImg.equals(channelEntry.titleImg);
                                        if (titleMatched || titleImgMatched) {
                                            viewHolder = findViewHolderForAdapterPosition;
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The real tile is hidden while the snapshot flies in, so the snapshot does not
                // land on a copy of itself; onAnimationEnd shows it again.
                if (viewHolder != null && viewHolder.itemView.getParent() != null) {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                }
            } else {
                ChannelListDataUtil channelListDataUtil = this.activity.dataManager;
                RecyclerView localRecyclerView = this.activity.recyclerView;
                String targetTitle = this.channelTitle;
                if (channelListDataUtil.items != null && channelListDataUtil.items.size() >= 1 && localRecyclerView != null && targetTitle != null) {
                    search:
                    for (int i = 0; i < channelListDataUtil.items.size(); i++) {
                        ChannelListDataUtil.ChannelItem channelItem = channelListDataUtil.items.get(i);
                        if (channelItem != null && channelItem.getType() == 1 && (channelItem instanceof ChannelListDataUtil.ChannelGroupHeader)) {
                            ChannelListDataUtil.ChannelGroup group = ((ChannelListDataUtil.ChannelGroupHeader) channelItem).group;
                            if (group != null && group.items != null) {
                                for (ChannelListDataUtil.ChannelEntry next : group.items) {
                                    if (next != null && next.title != null && next.title.equals(targetTitle)) {
                                        RecyclerView.ViewHolder targetHolder = localRecyclerView.findViewHolderForAdapterPosition(i + 1);
                                        if (targetHolder != null && targetHolder.itemView != null) {
                                            viewHolder = targetHolder;
                                        }
                                        break search;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            int[] endLoc = new int[2];

            // Fallback end point when no target holder is attached: x is the first visible tile's
            // x plus resource_size_30, or 0 when that tile has no attached holder.
            int firstVisiablePos = this.activity.layoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder firstTmpHolder = this.activity.recyclerView.findViewHolderForAdapterPosition(firstVisiablePos);
            if (firstTmpHolder != null && firstTmpHolder.itemView != null && firstTmpHolder.itemView.getParent() != null) {
                int[] firstLoc = new int[2];
                firstTmpHolder.itemView.getLocationOnScreen(firstLoc);
                endLoc[0] = firstLoc[0] + DimenUtils.getDimenPx(R.dimen.resource_size_30);
            }

            // Fallback y: near the top of the grid for an add, and 300 px below the status bar for
            // a remove.
            if (this.isAdd) {
                endLoc[1] = DimenUtils.getDimenPx(R.dimen.resource_size_80);
            } else {
                endLoc[1] = ViewUtils.getStatusBarHeight(this.sourceView.getContext()) + 300;
            }

            // A target holder that is still attached overrides both fallbacks with its real screen
            // position.
            if (viewHolder != null && viewHolder.itemView != null && viewHolder.itemView.getParent() != null) {
                viewHolder.itemView.getLocationOnScreen(endLoc);
            }

            if (DebugConfig.isDebugMode()) {
                Logger2.logVerbose("ChannelPage.ChannelListGridActivity", MiscUtils.startMessage("debug adnim begin tartgetLocations:").append(endLoc[0]).append(" ").append(endLoc[1]).append(" srcLocations: ").append(this.srcLocation[0]).append(" ").append(this.srcLocation[1]).toString());
            }

            // Offsets from start to end. Example: start (100, 900) and end (40, 240) give deltaX
            // -60 and deltaY -660, moving the snapshot up and to the left.
            float deltaX = -((float) (this.srcLocation[0] - endLoc[0]));
            float deltaY = -((float) (this.srcLocation[1] - endLoc[1]));

            // Type 0 is Animation.ABSOLUTE, so the offsets are in pixels; fillAfter keeps the
            // snapshot at the end point until onAnimationEnd hides it.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, deltaX, 0, 0.0f, 0, deltaY);

            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            ChannelGridLayoutManager layoutManager = (ChannelGridLayoutManager) this.activity.recyclerView.getLayoutManager();

            translateAnimation.setAnimationListener(new FlyAnimationListener(this, layoutManager, endLoc, viewHolder));
            this.flyView.startAnimation(translateAnimation);
        }

        /**
         * Locks the grid for the flight and puts it back afterwards.
         */
        private class FlyAnimationListener implements Animation.AnimationListener {
            private final ItemFlyRunnable itemRunnable;
            private final ChannelGridLayoutManager layoutManager;
            private final int[] targetLocation;
            private final RecyclerView.ViewHolder holder;

            FlyAnimationListener(ItemFlyRunnable itemRunnable, ChannelGridLayoutManager channelGridLayoutManager, int[] targetLocation, RecyclerView.ViewHolder viewHolder) {
                this.itemRunnable = itemRunnable;
                this.layoutManager = channelGridLayoutManager;
                this.targetLocation = targetLocation;
                this.holder = viewHolder;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            /**
             * Scrolling and touches are blocked during the flight so the target slot does not
             * move. Any pending refresh is removed before a new one is posted, so quick taps give
             * a single notifyDataSetChanged 300 ms after the latest flight starts.
             */
            @Override
            public void onAnimationStart(Animation animation) {
                this.layoutManager.scrollEnabled = false;
                this.itemRunnable.activity.recyclerView.setEnabled(false);
                ChannelListGridActivity channelListGridActivity = this.itemRunnable.activity;
                channelListGridActivity.recyclerView.removeCallbacks(this.itemRunnable.activity.notifyRunnable);
                ChannelListGridActivity hostActivity = this.itemRunnable.activity;
                hostActivity.recyclerView.postDelayed(this.itemRunnable.activity.notifyRunnable, 300);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RecyclerView.ViewHolder viewHolder;
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose("ChannelPage.ChannelListGridActivity", "onAnimationEnd animation:" + animation);
                    if (DebugConfig.isDebugMode()) {
                        int[] location = {this.targetLocation[0], this.targetLocation[1]};
                        if (!(this.holder == null || this.holder.itemView.getParent() == null)) {
                            this.holder.itemView.getLocationOnScreen(location);
                        }
                        Logger2.logVerbose("ChannelPage.ChannelListGridActivity", MiscUtils.startMessage("debug adnim end tartgetLocations:").append(location[0]).append(" ").append(location[1]).append(" srcLocations: ").append(this.itemRunnable.srcLocation[0]).append(" ").append(this.itemRunnable.srcLocation[1]).toString());
                    }
                }
                // Only the add branch hid a tile, so only then is the target made visible again,
                // and only while it is still attached.
                if (this.itemRunnable.isAdd && (viewHolder = this.holder) != null && viewHolder.itemView.getParent() != null) {
                    this.holder.itemView.setVisibility(View.VISIBLE);
                }
                this.itemRunnable.activity.recyclerView.setEnabled(true);
                this.itemRunnable.flyView.setVisibility(View.GONE);
                this.itemRunnable.flyView.clearAnimation();
                this.itemRunnable.flyView.invalidate();
                // The snapshot is removed only while anim_layout is still its parent, so a second
                // call does nothing.
                if (!(this.itemRunnable.flyView.getParent() == null || this.itemRunnable.flyView.getParent() != this.itemRunnable.animLayout)) {
                    this.itemRunnable.animLayout.removeView(this.itemRunnable.flyView);
                }
                this.layoutManager.scrollEnabled = true;
            }
        }
    }

    /**
     * Full rebind posted by FlyAnimationListener 300 ms after a flight starts, the same as the
     * animation's length, so the grid is rebuilt after the snapshot arrives; it does nothing once
     * the adapter is gone.
     */
    public final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (ChannelListGridActivity.this.adapter != null) {
                if (DebugConfig.isDebugMode()) {
                    Logger2.logVerbose("ChannelPage.ChannelListGridActivity", "run notifyDataSetChangedRunnable");
                }
                ChannelListGridActivity.this.adapter.notifyDataSetChanged();
            }
        }
    };
}
