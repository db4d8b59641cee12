/*
 * Shows a room member's profile card as a dialog fragment whose body is a GaiaX template filled
 * from the card's public fields. Callers set accountInfo, and optionally presentBean, presenter,
 * micHost, inRoom, followed and canManageMic, before the dialog is created. onCreateDialog turns
 * them into the template's JSON data and routes template events to follow, present, more-menu, mic
 * and profile-page actions. onFollowChanged records follow state in followed and in the presenter
 * and updates the template data. onPresentClick checks benefit counts and opens a
 * BenefitPresentDialog, while sendBenefitPresent builds the present request itself.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.mic.MicManager;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.bean.GetBenefitPresentBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import app.seltenex.util.SelteNexUtils;
import app.chat.ChatSession;
import app.core.room.ui.stats.StatsReporter;
import app.util3.NetworkUtils;
import app.discover.util.DiscoverUtil;
import app.main.service.api.task.TaskScheduler;
import app.seltenex.room.base.api.MicActionHandler;
import app.room.sync.RoomMenuController;
import app.room.service.FollowManager;
import app.room.service.FollowConsumer;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;
import app.room.service.UserInRoomChecker;
import app.room.service.VipGiftCallback;
import app.seltenex.request.callback.FollowCallback;
import app.seltenex.request.callback.FollowSignalCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.chat.nav.RoomNavigator;
import app.social.follow.widget.FollowWidgetView;
import app.common.helpers.MiscUtils;
import render.size.data.FloatTemplateData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class UserCardDialog extends DialogFragment implements FollowManager.FollowStateListener {
    /**
     * The user shown on the card. onCreateDialog dereferences it, its accountId and its extraInfo
     * without checks, so it must be set before the dialog is created.
     */
    public AccountInfo accountInfo;
    /**
     * Set in onAttach and used as the context for the dialog, toasts, clipboard and fragment
     * manager, so the card must be attached before onCreateDialog runs.
     */
    public Activity activity;
    /**
     * Container the template renders into, found in the inflated layout. onCreateDialog throws
     * IllegalArgumentException if it is missing.
     */
    public View bottomSheetHolder;
    public View contentView;
    public Dialog dialog;
    /**
     * Optional follow controller. When it is null, toggleFollow does nothing and no initial
     * follow-state query is sent.
     */
    public FollowManager presenter;
    /**
     * Benefit data for presenting. onCreateDialog skips the present fields when it is null, but
     * onPresentClick and sendBenefitPresent dereference it.
     */
    public GetBenefitPresentBean presentBean;
    /**
     * Built on the first present tap and reused afterwards; it keeps the presentBean it received
     * at that time.
     */
    public BenefitPresentDialog presentDialog;
    /**
     * Built on the first more tap with the parentPage and accountInfo of that moment, then reused.
     */
    public UserMoreDialog moreDialog;
    /**
     * Cast to MicManager wherever it is used, so any non-null value must be one.
     */
    public MicHost micHost;
    public RoomMenuController parentPage;

    /**
     * Template parameters built in onCreateDialog. The field is null before that, so the follow
     * callbacks skip template updates until the card has been created.
     */
    public GaiaX.m_2 templateView;
    public String templateId;
    public boolean inRoom;
    /**
     * Whether the shown user is followed. It picks the follow label and decides whether
     * toggleFollow sends the follow signal.
     */
    public boolean followed = false;
    /**
     * True offers taking the user off the mic (action 203); false offers inviting them (action
     * 204).
     */
    public boolean canManageMic = true;
    /**
     * False only on the user's own card, and set in onCreateDialog. It gates the follow exposure
     * tracking in onFollowChanged.
     */
    public boolean isOtherUser = true;

    public UserCardDialog(RoomMenuController parentPage, MicHost micHost) {
        this.parentPage = parentPage;
        this.micHost = micHost;
    }

    public interface PresentSelectListener {
    }

    /**
     * Neither interface declares methods, and MicHost values are cast to MicManager before use.
     */
    public interface MicHost {
    }

    /**
     * The card's present flow, as the present dialog's confirm handler reaches the card: this$0 is
     * the card.
     */
    public static class BenefitPresentCallback {
        public final UserCardDialog this$0;

        public BenefitPresentCallback(UserCardDialog card) {
            this.this$0 = card;
        }

        /** The present dialog's confirm handler; the card is this$1.this$0. */
        public static class PresentSelectHandler implements PresentSelectListener {
            public final BenefitPresentCallback this$1;

            public PresentSelectHandler(BenefitPresentCallback presentCallback) {
                this.this$1 = presentCallback;
            }
        }
    }

    /**
     * Runs one follow-button tap. It binds the presenter's follow widget to the tapped view with a
     * FollowConsumer, syncs the widget to followed, then triggers its click. A follow signal for
     * the room is sent only when followed is false, that is, when the tap follows. followed itself
     * is not changed here, and nothing happens without a presenter.
     */
    public static void toggleFollow(UserCardDialog userCardDialog, View view) {
        FollowManager followManager = userCardDialog.presenter;
        if (followManager != null) {
            followManager.followSdk.bindView(view);
            followManager.followSdk.setConsumer(new FollowConsumer(followManager));
            userCardDialog.presenter.applyFollowState(userCardDialog.followed);
            if (!userCardDialog.followed) {
                String loginUserId = RoomUtils.getLoginUserId();
                SelteNexRequests.sendFollowSignal(userCardDialog.getActivity(), RoomInfoManager.getInstance().getRoomId(), loginUserId, userCardDialog.accountInfo.accountId,
                        new FollowSignalCallback(new NoOpStatusHandler(userCardDialog)));
                SelteNexUtils.trackUsercardClick(SelteNexUtils.buildUsercardStatKey("follow"));
            } else {
                SelteNexUtils.trackUsercardClick(SelteNexUtils.buildUsercardStatKey("unfollow"));
            }
            FollowWidgetView followOperation = userCardDialog.presenter.followSdk;
            if (followOperation != null) {
                followOperation.onFollowClick();
            }
        }
    }

    /**
     * Sends the present request. The sender comes from presentBean.selfProfile; the receiver id,
     * utdid and app key come from targetProfile. Room id, current vid, giftType 1 and a new random
     * UUID as uniqueId are added, so every call carries a different id. presentBean and both
     * profiles must be non-null. When the network is unavailable, nothing is sent and the callback
     * is never invoked.
     */
    public static void sendBenefitPresent(UserCardDialog userCardDialog) {
        BuddyInfo buddyInfo = new BuddyInfo();
        buddyInfo.setName(userCardDialog.presentBean.targetProfile.nickName);
        buddyInfo.setProfilePicture(userCardDialog.presentBean.targetProfile.profilePicture);
        Activity activity = userCardDialog.activity;
        GetBenefitPresentBean presentBean = userCardDialog.presentBean;
        String senderId = presentBean.selfProfile.accountId;
        AccountInfo targetProfile = presentBean.targetProfile;
        String receiverId = targetProfile.accountId;
        String utdid = targetProfile.utdid;
        String appKey = targetProfile.appKey;
        // The target's name and picture travel in buddyInfo to the result handler that
        // VipGiftCallback wraps.
        BuddyItemViewModel resultHandler = new BuddyItemViewModel(userCardDialog, buddyInfo);
        String roomId = RoomInfoManager.getInstance().getRoomId();
        String uniqueId = String.valueOf(UUID.randomUUID());
        String currentVid = RoomInfoManager.getInstance().getCurrentVid();
        VipGiftCallback callback = new VipGiftCallback(activity, resultHandler);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.benefit.present", "1.0");
            HashMap map = new HashMap();
            map.put("roomId", roomId);
            map.put("senderYtid", senderId);
            map.put("receiverYtid", receiverId);
            map.put("receiverUtdid", utdid);
            map.put("receiverAppKey", appKey);
            map.put("uniqueId", uniqueId);
            map.put("giftType", "1");
            map.put("currentVid", currentVid);
            request.doMtopRequest(map, callback);
        }
    }

    /**
     * Gates the present flow in order: first the user's own benefit count, then the friend's
     * remaining receive count, each ending with a toast when it is 0 or less. Example: own count 2
     * with receiveRemainCount "0" shows the friend-limit toast. Otherwise the present dialog is
     * shown and the click is reported.
     */
    public static void onPresentClick(UserCardDialog userCardDialog) {
        if (RoomInfoManager.getInstance().getSelfBenefitCount() <= 0) {
            ToastHelper.showToastOnMain(userCardDialog.activity, "权益剩余0次，无法赠送");
        } else if (DiscoverUtil.parseIntOrZero(userCardDialog.presentBean.receiveRemainCount) <= 0) {
            ToastHelper.showToastOnMain(userCardDialog.activity, "好友本月已达赠送上限，暂不支持赠送哦");
        } else {
            // The dialog and its confirm handler are built once per card; later changes to
            // presentBean are not copied into it.
            if (userCardDialog.presentDialog == null) {
                userCardDialog.presentDialog = new BenefitPresentDialog();
                BenefitPresentDialog benefitPresentDialog = userCardDialog.presentDialog;
                benefitPresentDialog.presentBean = userCardDialog.presentBean;
                benefitPresentDialog.confirmCallback = new BenefitPresentCallback.PresentSelectHandler(new BenefitPresentCallback(userCardDialog));
            }
            UserCardDialog userCardDialog2 = userCardDialog;
            userCardDialog2.presentDialog.show(userCardDialog2.activity.getFragmentManager(), "");
            StatsReporter.reportClick(new StatisticsParam("page_cyvano_room_usercard")
                    .withSpm("a2h8d.19544199.usercard.givevip"));
        }
    }

    /**
     * Called with the new follow state. It stores the state in followed and in the presenter. Once
     * the template exists, it sets the focus label and the isFollowed flag ("1" or null) and hands
     * templateView to GaiaX.i().e again.
     */
    @Override
    public void onFollowChanged(boolean isFollow) {
        this.followed = isFollow;
        FollowManager followManager = this.presenter;
        if (followManager != null) {
            followManager.following = isFollow;
        }
        if (this.templateView != null && this.templateView.f != null) {
            if (isFollow) {
                this.templateView.f.put("focus", "已关注");
                this.templateView.f.put("isFollowed", "1");
                // Tracks exposure of the action the button now offers (unfollow after following),
                // and only on other users' cards.
                if (this.isOtherUser) {
                    SelteNexUtils.trackUsercardView(SelteNexUtils.buildUsercardStatKey("unfollow"));
                }
            } else {
                this.templateView.f.put("focus", "关注");
                this.templateView.f.put("isFollowed", null);
                if (this.isOtherUser) {
                    SelteNexUtils.trackUsercardView(SelteNexUtils.buildUsercardStatKey("follow"));
                }
            }
            GaiaX.i().e(this.templateView);
        }
    }

    /**
     * Resets followed to newState and the isFollowed flag only when the template exists; the focus
     * label is left as it was.
     */
    @Override
    public void onFollowFailed(boolean newState) {
        if (this.templateView != null && this.templateView.f != null) {
            this.followed = newState;
            if (this.followed) {
                this.templateView.f.put("isFollowed", "1");
            } else {
                this.templateView.f.put("isFollowed", null);
            }
            GaiaX.i().e(this.templateView);
        }
    }

    /**
     * Keeps the activity that onCreateDialog and the static helpers rely on.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The card is closed on any configuration change instead of being laid out again; a failing
     * dismiss is printed and ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the dialog window and the template data. Order matters: the window and
     * bottomSheetHolder come first, then the JSON data, then the template parameters with their
     * listeners. Only after that is the template handed over and the follow state queried.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.contentView = View.inflate(this.activity, R.layout.user_bottom_select_dialog_ly, null);
        this.bottomSheetHolder = this.contentView.findViewById(R.id.bottom_sheet_holder_ly);
        this.dialog = new Dialog(this.activity, R.style.DetailBaseDialogFullscreen);
        this.dialog.setContentView(this.contentView);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centred in full screen, anchored to the bottom otherwise.
        if (RoomInfoManager.getInstance().isCurrentFullScreen()) {
            params.gravity = Gravity.CENTER;
        } else {
            params.gravity = Gravity.BOTTOM;
        }
        // When adjustLayoutForTablet returns false, the window spans the full width (-1 is
        // MATCH_PARENT). The height always wraps its content (-2).
        if (!SelteNexUtils.adjustLayoutForTablet(getActivity(), this.bottomSheetHolder, params)) {
            params.width = -1;
        }
        params.height = -2;
        params.dimAmount = 0.6f;
        params.windowAnimations = R.style.AnimBottom;
        window.setAttributes(params);
        // Taps that reach the window's decor view or the content root close the card.
        window.getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardDialog.this.dismiss();
            }
        });
        this.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCardDialog.this.dismiss();
            }
        });
        window.setNavigationBarColor(0);
        this.templateId = "let_us_look_user_manager";
        JSONObject jsonObject = new JSONObject();
        // extraInfo is JSON holding the age and the personal-page jump schema that are read below.
        final JSONObject jsonObject2 = JSON.parseObject(this.accountInfo.extraInfo);
        jsonObject.put("nickname", (Object) this.accountInfo.nickName);
        // Gender 2 hides the sex icon; 0 gets the first icon and any other value gets the second.
        if (this.accountInfo.gender == 2) {
            jsonObject.put("isSexDisplay", (Object) false);
        } else {
            jsonObject.put("isSexDisplay", (Object) true);
            if (this.accountInfo.gender == 0) {
                jsonObject.put("sexIcon", "https://gw.alicdn.com/tfs/TB1xlTsi3gP7K4jSZFqXXamhVXa-48-48.png");
            } else {
                jsonObject.put("sexIcon", "https://gw.alicdn.com/tfs/TB1ouVTikcx_u4jSZFlXXXnUFXa-48-48.png");
            }
        }
        if (this.presentBean != null) {
            String title = this.presentBean.title;
            String subTitle = this.presentBean.subTitle;
            String presentTitle = this.presentBean.presentTitle;
            String subPresentTitle = this.presentBean.subPresentTitle;
            // Presenting needs at least one own benefit. In room type four the present titles are
            // cleared and presenting is off whatever the count; for example, a count of 3 still
            // gives isCanPresent false.
            boolean isPresent = RoomInfoManager.getInstance().getSelfBenefitCount() > 0;
            if (RoomUtils.isRoomTypeFour()) {
                presentTitle = null;
                subPresentTitle = null;
                isPresent = false;
            }
            jsonObject.put("firstSubTitle", (Object) title);
            jsonObject.put("secondSubTitle", (Object) subTitle);
            jsonObject.put("presentTitle", (Object) presentTitle);
            jsonObject.put("subPresentTitle", (Object) subPresentTitle);
            jsonObject.put("isCanPresent", (Object) Boolean.valueOf(isPresent));
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "用户卡片数据【firstSubTitle = " + title + " secondSubTitle = " + subTitle + " presentTitle = " + presentTitle + " subPresentTitle = " + subPresentTitle + " isCanPresent = " + isPresent + "】");
            // The present entry's exposure is reported only when the entry will show: a non-empty
            // present title and presenting allowed.
            if (!TextUtils.isEmpty(presentTitle) && isPresent) {
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room_usercard")
                        .withSpm("a2h8d.19544199.usercard.givevip"));
            }
        }
        // Interactive rooms always report the user as in the room; other rooms use inRoom.
        if (RoomUtils.isInteractiveRoom()) {
            jsonObject.put("isUserInRoom", (Object) true);
        } else {
            jsonObject.put("isUserInRoom", (Object) Boolean.valueOf(this.inRoom));
        }
        if (!TextUtils.isEmpty(this.accountInfo.intro)) {
            jsonObject.put("desc", (Object) this.accountInfo.intro);
        } else {
            jsonObject.put("desc", (Object) "这个人很神秘，啥也没透露");
        }
        // On the user's own card the follow and chat entries are hidden, and the chat exposure is
        // tracked only for other users.
        if (this.accountInfo.accountId.equals(RoomUtils.getLoginUserId())) {
            jsonObject.put("isFocusDisplay", (Object) false);
            this.isOtherUser = false;
            jsonObject.put("isChatDisplay", (Object) false);
        } else {
            jsonObject.put("isFocusDisplay", (Object) true);
            this.isOtherUser = true;
            jsonObject.put("isChatDisplay", (Object) true);
            SelteNexUtils.trackRoomViewIfVisible(this.contentView, SelteNexUtils.buildUsercardStatKey("chat"));
        }
        // The mic entry is shown only when interaction is enabled, RTC is on, the login user owns
        // the room and the room is interactive. micHost is cast to MicManager here, so when set it
        // must be one.
        if (SelteNexUtils.isInteractEnabled() && this.micHost != null && ((MicManager) this.micHost).isRtcEnabled() && RoomInfoManager.getInstance().isRoomOwner() && RoomUtils.isInteractiveRoom()) {
            // Both room-type conditions reduce to "not room type four with accountType 4".
            // Take-off-mic also excludes accountType 1, and invite excludes the user's own card.
            // Example: in a type-four room, an accountType 4 user gets no mic entry either way.
            if (this.canManageMic) {
                if (this.accountInfo.accountType != 1 && ((RoomUtils.isRoomTypeFour() && this.accountInfo.accountType != 4) || !RoomUtils.isRoomTypeFour())) {
                    jsonObject.put("micTitle", (Object) "抱下麦");
                    jsonObject.put("inviteMic", (Object) false);
                    SelteNexUtils.trackRoomViewIfVisible(this.contentView, "a2h8d.19544199.usercard.letendtalk");
                }
            } else if (!this.accountInfo.accountId.equals(RoomUtils.getLoginUserId()) && ((RoomUtils.isRoomTypeFour() && this.accountInfo.accountType != 4) || !RoomUtils.isRoomTypeFour())) {
                jsonObject.put("micTitle", (Object) "邀请上麦");
                jsonObject.put("inviteMic", (Object) true);
                SelteNexUtils.trackRoomViewIfVisible(this.contentView, SelteNexUtils.buildUsercardStatKey("invitetalk"));
            }
        }
        // isFollowed is written only for other users; the own card gets isme "1" instead.
        if (RoomUtils.getLoginUserId().equals(this.accountInfo.accountId)) {
            jsonObject.put("isme", "1");
        } else {
            jsonObject.put("isme", null);
            if (this.followed) {
                jsonObject.put("isFollowed", "1");
            } else {
                jsonObject.put("isFollowed", null);
            }
        }
        // Age shows only when extraInfo has a non-empty age, with a years suffix appended; for
        // example, "25" becomes "25岁".
        if (!TextUtils.isEmpty(jsonObject2.getString("age"))) {
            jsonObject.put("isAgeDisplay", "true");
            jsonObject.put("age", (Object) (jsonObject2.getString("age") + "岁"));
        } else {
            jsonObject.put("isAgeDisplay", "false");
        }
        jsonObject.put("usericon", (Object) this.accountInfo.profilePicture);
        SelteNexUtils.trackUsercardView(SelteNexUtils.buildUsercardStatKey("userhome"));
        // The more entry, like follow and chat, appears only for other users.
        if (this.accountInfo.accountId.equals(RoomUtils.getLoginUserId())) {
            jsonObject.put("isShowMore", (Object) false);
        } else {
            jsonObject.put("isShowMore", (Object) true);
            SelteNexUtils.trackUsercardView(SelteNexUtils.buildUsercardStatKey("more"));
        }
        if (this.followed) {
            jsonObject.put("focus", "已关注");
        } else {
            jsonObject.put("focus", "关注");
        }
        jsonObject.put("chat", "私聊");
        jsonObject.put("mainpage", "主页");
        jsonObject.put("kickoff", "踢出");
        // The cloud-space entry shows only for non-owners when room info exists and
        // enableDisplayCloudSpace is 1, so an owner never sees it.
        boolean isCloudDiskEnabled = !(RoomInfoManager.getInstance().isRoomOwner() || RoomInfoManager.getInstance().getRoomInfo() == null || RoomInfoManager.getInstance().getRoomInfo().enableDisplayCloudSpace != 1);
        jsonObject.put("isCloudDiskDisplay", Boolean.valueOf(isCloudDiskEnabled));
        if (isCloudDiskEnabled) {
            SelteNexUtils.trackRoomViewIfVisible(this.bottomSheetHolder, SelteNexUtils.buildUsercardStatKey("cloudspace"));
        }
        try {
            // A missing or malformed colour only leaves containerbg unset: the exception is
            // printed and the card still renders.
            if (RoomUtils.isInteractiveRoom()) {
                String bgColor = ChatSession.SessionHolder.RoomFeatureFlags.bgColor;
                // "#AARRGGBB" becomes "#RRGGBBAA"
                if (bgColor.length() > 7) {
                    // For example, "#80FF0000" becomes "#" + "FF0000" + "80" = "#FF000080". A
                    // length of 8 throws in substring and falls into the catch.
                    bgColor = bgColor.substring(0, 1) + bgColor.substring(3, 9) + bgColor.substring(1, 3);
                }
                jsonObject.put("containerbg", (Object) bgColor);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        LoadType loadType = LoadType.ASYNC_NORMAL;
        String templateId = this.templateId;
        View container = this.bottomSheetHolder;
        Float dialogWidth = SelteNexUtils.computeDialogWidth(this.activity);
        // Both values must be present before the template parameters are built from the data, the
        // holder's context and the computed dialog width.
        if (container == null) {
            throw new IllegalArgumentException("param container is null");
        }
        if (templateId == null) {
            throw new IllegalArgumentException("param templateId is null");
        }
        GaiaX.m_2 templateParams = new GaiaX.m_2(templateId, "", "yk-watch", container.getContext(), container, jsonObject, new FloatTemplateData<>(dialogWidth, null), null);
        templateParams.j = false;
        templateParams.k = false;
        templateParams.a(loadType);
        templateParams.v = null;
        templateParams.x = 0;
        this.templateView = templateParams;
        // Template events are dispatched by name using independent if checks, and user_add and
        // user_followed both toggle follow.
        this.templateView.n = new GaiaX.f_2() {
            @Override
            public void a(View nodeView, String eventName, int pos, JSONObject data, GaiaX.m_2 nodeContext) {
                if ("user_icon".equals(eventName)) {
                    // The jump switch is read from config once and cached in RoomConfigs for every
                    // later card.
                    if (RoomConfigs.jumpPersonalEnabled == null) {
                        RoomConfigs.jumpPersonalEnabled = MiscUtils.getConfigBoolean("let_us_look_jump_personal", "is_enable", "1");
                    }
                    if (RoomConfigs.jumpPersonalEnabled) {
                        // The profile page opens through the jump schema taken from extraInfo.
                        RoomNavigator.openUrl(UserCardDialog.this.activity, jsonObject2.getString("personalPageJumpSchema"));
                        View tagUtOnClick = UserCardDialog.this.bottomSheetHolder;
                        SelteNexUtils.trackUsercardClick(SelteNexUtils.buildUsercardStatKey("userhome"));
                    }
                }
                if ("user_add".equals(eventName)) {
                    UserCardDialog.toggleFollow(UserCardDialog.this, nodeView);
                }
                if ("user_followed".equals(eventName)) {
                    UserCardDialog.toggleFollow(UserCardDialog.this, nodeView);
                }
                if ("btn_more".equals(eventName)) {
                    // The more dialog replaces the card: it is built once, shown, and then the
                    // card is dismissed.
                    if (UserCardDialog.this.moreDialog == null) {
                        UserCardDialog.this.moreDialog = new UserMoreDialog(UserCardDialog.this.parentPage, UserCardDialog.this.accountInfo);
                    }
                    UserCardDialog.this.moreDialog.show(UserCardDialog.this.activity.getFragmentManager(), "");
                    View tagUtOnClick2 = UserCardDialog.this.bottomSheetHolder;
                    SelteNexUtils.trackUsercardClick(SelteNexUtils.buildUsercardStatKey("more"));
                    UserCardDialog.this.dialog.dismiss();
                }
                if ("handsel_container".equals(eventName)) {
                    UserCardDialog.onPresentClick(UserCardDialog.this);
                }
                if ("mic_container".equals(eventName)) {
                    // action 203 takes the user off the mic, 204 invites the user onto it
                    if (UserCardDialog.this.canManageMic) {
                        // With canManageMic set, tapping one's own card leaves the mic directly,
                        // while another user's card asks the handler for action 203. The two cases
                        // are tracked as endtalk and letendtalk.
                        boolean isMyself = RoomUtils.getLoginUserId().equals(UserCardDialog.this.accountInfo.accountId);
                        if (UserCardDialog.this.micHost != null) {
                            AccountInfo targetAccount = UserCardDialog.this.accountInfo;
                            MicManager micManager = (MicManager) UserCardDialog.this.micHost;
                            if (isMyself) {
                                micManager.leaveMic();
                            } else {
                                MicActionHandler micActionHandler = micManager.micActionHandler;
                                if (micActionHandler != null) {
                                    micActionHandler.onMicAction(203, targetAccount);
                                }
                            }
                        }
                        if (isMyself) {
                            SelteNexUtils.trackRoomClick(SelteNexUtils.buildUsercardStatKey("endtalk"));
                            if (nodeView.getVisibility() == View.VISIBLE) {
                                SelteNexUtils.trackRoomViewIfVisible(nodeView, SelteNexUtils.buildUsercardStatKey("endtalk"));
                            }
                        } else {
                            SelteNexUtils.trackRoomClick(SelteNexUtils.buildUsercardStatKey("letendtalk"));
                            if (nodeView.getVisibility() == View.VISIBLE) {
                                SelteNexUtils.trackRoomViewIfVisible(nodeView, SelteNexUtils.buildUsercardStatKey("letendtalk"));
                            }
                        }
                    } else {
                        // Without canManageMic, the tap invites the user through action 204.
                        if (UserCardDialog.this.micHost != null) {
                            AccountInfo targetAccount = UserCardDialog.this.accountInfo;
                            MicActionHandler micActionHandler = ((MicManager) UserCardDialog.this.micHost).micActionHandler;
                            if (micActionHandler != null) {
                                micActionHandler.onMicAction(204, targetAccount);
                            }
                        }
                        SelteNexUtils.trackRoomClick(SelteNexUtils.buildUsercardStatKey("invitetalk"));
                        if (nodeView.getVisibility() == View.VISIBLE) {
                            SelteNexUtils.trackRoomViewIfVisible(nodeView, SelteNexUtils.buildUsercardStatKey("invitetalk"));
                        }
                    }
                    // The card closes after every mic tap, even when micHost is null and nothing
                    // was sent.
                    UserCardDialog.this.dialog.dismiss();
                }
            }
        };
        // After rendering, d attaches a long press to the user_icon view when one is found.
        this.templateView.q = new GaiaX.k_2() {
            @Override
            public void d(GaiaX.m_2 nodeContext, View iView) {
                View nodeView;
                if (GaiaX.i().h() != null) {
                    nodeView = GaiaX.i().h().i(nodeContext, "user_icon");
                } else {
                    nodeView = null;
                }
                if (nodeView == null) {
                    return;
                }
                nodeView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        RoomUtils.BooleanCallback callback = new RoomUtils.BooleanCallback() {
                            @Override
                            public void onResult(boolean authorized) {
                                if (authorized) {
                                    UserCardDialog.copyAccountId(UserCardDialog.this);
                                }
                            }
                        };
                        // The long press always consumes the event. The account id is copied only
                        // if the scheduled UserInRoomChecker calls the callback with true.
                        TaskScheduler.schedule("getmanager", "ismanager", TaskType.NORMAL, Priority.NORMAL, new UserInRoomChecker(callback));
                        return true;
                    }
                });
            }

            @Override
            public void f(GaiaX.m_2 nodeContext, View iView) {
            }
        };
        // The template is handed to GaiaX only after both listeners are attached to templateView.
        GaiaX.i().e(this.templateView);
        // With a presenter, the current follow state is queried for this single account, and the
        // reply goes through FollowCallback to the presenter.
        if (this.presenter != null) {
            FollowManager followManager = this.presenter;
            AccountInfo accountInfo = this.accountInfo;
            if (accountInfo != null) {
                List<String> list = Arrays.asList(new String[]{accountInfo.accountId});
                SelteNexRequests.batchIsFollow(followManager.context, list, new FollowCallback(new app.room.service.FollowCallback(followManager, accountInfo)));
            }
        }
        return this.dialog;
    }

    /**
     * Copies the shown account id as plain text labelled ytid and confirms it with a toast. It
     * does nothing without accountInfo or a clipboard service.
     */
    public static void copyAccountId(UserCardDialog userCardDialog) {
        if (userCardDialog.accountInfo != null) {
            String ytId = userCardDialog.accountInfo.accountId;
            ClipboardManager clipboard = (ClipboardManager) userCardDialog.activity.getSystemService("clipboard");
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("ytid", ytId);
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast(userCardDialog.getActivity(), "用户:" + ytId + "已复制");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page open is tracked on every resume, not only the first.
        SelteNexUtils.trackPageOpen(getActivity());
    }

    /**
     * First dismisses any earlier showing, ignoring failures. It then shows the card only if the
     * fragment no longer reports isAdded, and exceptions from show are printed rather than thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
