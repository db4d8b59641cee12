/*
 * Shows a bottom-sheet room management panel, rendering the GaiaX template new_manager_setting
 * into a container inside a full-screen Dialog. onCreateDialog builds the window, binds the
 * template, installs one event handler that dispatches on the tapped view id, and then queries the
 * room's top status with a callback that holds this dialog. Each branch either opens a
 * confirmation or input popup whose buttons are separate listener classes, or sends an MTOP
 * request at once, and most record a click through trackClick. The activity field is set in
 * onAttach and cleared in onDetach, and callbacks report back through showMessage, which posts to
 * the main-thread handler.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.view.UserSilenceDialog;

import java.util.HashMap;
import java.util.Objects;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.common.helpers.MiscUtils;
import render.size.data.FloatTemplateData;
import app.seltenex.util.SelteNexUtils;
import app.log3.Logger2;
import app.room.service.RoomUtils;
import app.room.sync.RoomMenuController;
import common.collection.ListUtils;
import app.util3.NetworkUtils;

/**
 * 房间管理设置弹窗
 */
public class RoomSettingDialog extends DialogFragment {
    /**
     * Holds 0, assigned in the static initializer rather than at the declaration, so it is not a
     * compile-time constant.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Host activity from onAttach, reset to null in onDetach; every popup, network check and
     * request below reads it, so they rely on the fragment being attached.
     */
    public Activity activity;
    public View containerView;
    public Dialog dialog;
    public View dialogView;
    /**
     * Template node built in onCreateDialog; its f field is the page JSON that updateTopText edits
     * and its n field receives the click handler.
     */
    public GaiaX.m_2 gaiaPage;
    /**
     * Created in the constructor on the main looper, so showMessage can post before the fragment
     * is attached.
     */
    public Handler mainHandler;
    public RoomMenuController presenter;
    /**
     * Topped state of the room; false until updateTopText is called, and it picks the wording of
     * the top confirmation popup.
     */
    public boolean topText = false;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Stores the controller that DestroyRoomClickListener later reaches through presenter.
     */
    public RoomSettingDialog(RoomMenuController roomMenuController) {
        this.presenter = roomMenuController;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Posts the message to the main thread.
    public static void showMessage(RoomSettingDialog roomSettingDialog, String message) {
        // DeferredStringRunnable carries the dialog and the text, so network callbacks such as
        // DestroyRoomClickListener's can call this from any thread.
        roomSettingDialog.mainHandler.post(new DeferredStringRunnable(roomSettingDialog, message));
    }

    /**
     * Sends the enableGreeting update for the current room with CloseGreetingCallback as listener;
     * with no network it returns silently, with no request and no message.
     */
    public static void updateGreeting(RoomSettingDialog roomSettingDialog, boolean enableGreeting) {
        Activity hostActivity = roomSettingDialog.activity;
        String roomId = RoomInfoManager.getInstance().getRoomId();
        CloseGreetingCallback greetingListener = new CloseGreetingCallback(roomSettingDialog);
        if (NetworkUtils.isNetworkAvailable(hostActivity)) {
            MtopBusinessRequest mtopBusinessRequest = new MtopBusinessRequest("mtop.youku.peikan.room.enablegreeting.update", "1.0");
            // newMap seeds the map with roomId, and enableGreeting is stored as a Boolean value.
            HashMap hashMap = MiscUtils.newMap("roomId", roomId);
            hashMap.put("enableGreeting", enableGreeting);
            mtopBusinessRequest.doMtopRequest(hashMap, greetingListener);
        }
    }

    /**
     * Must run after onCreateDialog, since gaiaPage is null before it; true sets the label to the
     * cancel-top text, false to the top-room text.
     */
    public void updateTopText(boolean isTopped) {
        this.topText = isTopped;
        JSONObject pageData = this.gaiaPage.f;
        // With null page data only the flag changes, but the node is still passed to GaiaX.i().e
        // below, the same call onCreateDialog makes after binding.
        if (pageData != null) {
            pageData.put("isTopText", isTopped ? "取消置顶" : "置顶房间");
        }
        GaiaX alveNia = GaiaX.a;
        GaiaX.i().e(this.gaiaPage);
    }

    /**
     * Each event carries the current room id and the click type, and clickType is also passed as the
     * event argument.
     */
    public final void trackClick(String clickType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("roomId", RoomInfoManager.getInstance().getRoomId());
        hashMap.put("clickType", clickType);
        // Every click type, including the show event sent from show(), is reported under the same
        // event name manager_setting_show.
        ServiceFacade.trackCustomEvent("yk_seltenex", 19999, "manager_setting_show", clickType, null, hashMap);
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        // The fragment attaches before onCreateDialog runs, so activity is already set when the
        // layout is inflated.
        this.activity = hostActivity;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Any rotation or other configuration change closes the sheet instead of laying it out
        // again.
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Inflates the bottom-select layout; the template is rendered into its
        // bottom_sheet_holder_ly child.
        this.dialogView = View.inflate(this.activity, R.layout.user_bottom_select_dialog_ly, null);
        View view = this.dialogView;
        this.containerView = view.findViewById(R.id.bottom_sheet_holder_ly);
        // A plain Dialog with a fullscreen style is returned instead of the default one, so the
        // window settings below apply to it.
        this.dialog = new Dialog(this.activity, R.style.DetailBaseDialogFullscreen);
        this.dialog.setContentView(this.dialogView);
        // Back press and taps outside the sheet both close it.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        // 80 is Gravity.BOTTOM, which pins the sheet to the bottom of the screen.
        attributes.gravity = 80;
        // When adjustLayoutForTablet returns false the width becomes -1, MATCH_PARENT; otherwise
        // attributes.width stays as the helper left it.
        if (!SelteNexUtils.adjustLayoutForTablet(getActivity(), this.containerView, attributes)) {
            attributes.width = -1;
        }
        // -2 is WRAP_CONTENT, so the height follows the rendered template, and a dim of 0.6
        // darkens the activity behind.
        attributes.height = -2;
        attributes.dimAmount = 0.6f;
        attributes.windowAnimations = R.style.AnimBottom;
        this.dialog.getWindow().setAttributes(attributes);
        // 0 makes the navigation bar color fully transparent.
        this.dialog.getWindow().setNavigationBarColor(0);
        JSONObject params = new JSONObject();
        LoadType loadType = LoadType.ASYNC_NORMAL;
        View container = this.containerView;
        // computeDialogWidth's result is handed to the template node through FloatTemplateData.
        Float valueOf = SelteNexUtils.computeDialogWidth(this.activity);
        // A layout without bottom_sheet_holder_ly yields a null container and fails here with
        // IllegalArgumentException.
        if (container == null) {
            throw new IllegalArgumentException("param container is null");
        }
        // With constant arguments and a container already checked, none of these Kotlin non-null
        // checks can throw.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("new_manager_setting", "templateId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("", "templateVersion");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("yk-watch", "templateBiz");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "container");
        // Binds template new_manager_setting, an empty version and biz yk-watch to the container
        // with an empty params object.
        GaiaX.m_2 nodeContext = new GaiaX.m_2("new_manager_setting", "", "yk-watch", container.getContext(), container, params, new FloatTemplateData<>(valueOf, null), null);
        nodeContext.j = false;
        nodeContext.k = false;
        nodeContext.a(loadType);
        nodeContext.v = null;
        nodeContext.x = 0;
        this.gaiaPage = nodeContext;
        // One handler receives every template event and dispatches on viewId; the ids are distinct
        // literals, so each event matches at most one branch even though they are separate ifs.
        this.gaiaPage.n = new GaiaX.f_2() {
            @Override
            public void a(View view, String viewId, int i, JSONObject jSONObject, GaiaX.m_2 nodeContext) {
                // The message wording follows topText; ToggleTopStatusClickListener handles
                // confirm and DismissCommonDialogListener handles cancel.
                if ("set_room_top_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    YKCommonDialog yKCommonDialog = new YKCommonDialog(roomSettingDialog.activity, "dialog_a1");
                    yKCommonDialog.yesButton.setText("确认");
                    yKCommonDialog.noButton.setText("取消");
                    yKCommonDialog.titleView.setText("温馨提示");
                    if (roomSettingDialog.topText) {
                        yKCommonDialog.messageView.setText("确认取消置顶房间？");
                    } else {
                        yKCommonDialog.messageView.setText("确认置顶房间？");
                    }
                    yKCommonDialog.yesButton.setOnClickListener(new ToggleTopStatusClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.noButton.setOnClickListener(new DismissCommonDialogListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.show();
                    roomSettingDialog.trackClick("setRoomToTop");
                }
                // No popup here: the room operation query is sent at once to RoomInfoCopyCallback,
                // and offline nothing is sent but the click is still tracked.
                if ("copy_room_info_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Activity activity = roomSettingDialog.activity;
                    String roomId = RoomInfoManager.getInstance().getRoomId();
                    RoomInfoCopyCallback copyCallback = new RoomInfoCopyCallback(roomSettingDialog);
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        MtopBusinessRequest mtopBusinessRequest = new MtopBusinessRequest("mtop.youku.peikan.room.operation.query", "1.0");
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("roomId", roomId);
                        mtopBusinessRequest.doMtopRequest(hashMap, copyCallback);
                    }
                    roomSettingDialog.trackClick("getRoomInfoToClipboard");
                }
                if ("modify_count_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    // dialog_a3 is used for each popup here that reads typed input, and its
                    // editText is configured below.
                    YKCommonDialog yKCommonDialog = new YKCommonDialog(roomSettingDialog.activity, "dialog_a3");
                    yKCommonDialog.yesButton.setText("确认");
                    yKCommonDialog.noButton.setText("取消");
                    // The hint shows 100 and input type 2 is TYPE_CLASS_NUMBER, so the keyboard
                    // offers digits; ChangeCountClickListener handles confirm.
                    yKCommonDialog.editText.setHint("100");
                    yKCommonDialog.editText.setTextColor(Color.parseColor("#000000"));
                    yKCommonDialog.editText.setInputType(2);
                    // Focus is requested before showSoftInput so the keyboard opens on the edit
                    // field.
                    yKCommonDialog.editText.requestFocus();
                    ((InputMethodManager) yKCommonDialog.editText.getContext().getSystemService("input_method")).showSoftInput(yKCommonDialog.editText, 0);
                    yKCommonDialog.noButton.setOnClickListener(new DismissClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.yesButton.setOnClickListener(new ChangeCountClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.show();
                    roomSettingDialog.trackClick("modifyRoomCount");
                }
                if ("generate_jump_address_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Activity hostActivity = roomSettingDialog.activity;
                    String roomId = RoomInfoManager.getInstance().getRoomId();
                    // Live rooms send LIVE_ plus the live id, others the current video id; for
                    // example live id 42 gives LIVE_42.
                    String contentId = RoomInfoManager.getInstance().isLive() ? MiscUtils.newStringBuilder("LIVE_").append(RoomInfoManager.getInstance().getLiveId()).toString() : RoomInfoManager.getInstance().getCurrentVid();
                    String roomItemDD = RoomUtils.transformChars(RoomUtils.getLoginUserId());
                    ShareLinkCallback shareLinkListener = new ShareLinkCallback(roomSettingDialog);
                    if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                        MtopBusinessRequest mtopBusinessRequest = new MtopBusinessRequest("mtop.youku.peikan.share.h5", "1.0");
                        // newMapOfTwo seeds roomId and th, then dd is added with the transformed
                        // login user id; ShareLinkCallback gets the response.
                        HashMap hashMap = MiscUtils.newMapOfTwo("roomId", roomId, "th", contentId);
                        hashMap.put("dd", roomItemDD);
                        mtopBusinessRequest.doMtopRequest(hashMap, shareLinkListener);
                    }
                    roomSettingDialog.trackClick("generateJumpUrl");
                }
                // Confirm calls presenter.destroyRoom through DestroyRoomClickListener, and cancel
                // dismisses the popup.
                if ("dismiss_room_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    YKCommonDialog yKCommonDialog = new YKCommonDialog(roomSettingDialog.activity, "dialog_a1");
                    yKCommonDialog.yesButton.setText("确认");
                    yKCommonDialog.noButton.setText("取消");
                    yKCommonDialog.titleView.setText("温馨提示");
                    yKCommonDialog.messageView.setText("确认解散该房间吗？");
                    yKCommonDialog.yesButton.setOnClickListener(new DestroyRoomClickListener(roomSettingDialog));
                    yKCommonDialog.noButton.setOnClickListener(new DismissDialogClickListener2(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.show();
                    roomSettingDialog.trackClick("destroyRoom");
                }
                // Text-input popup titled for adding a video; AddVideoClickListener handles
                // confirm, and the keyboard is shown only when the input service is available.
                if ("add_void_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    YKCommonDialog yKCommonDialog = new YKCommonDialog(roomSettingDialog.activity, "dialog_a3");
                    yKCommonDialog.titleView.setText("添加视频");
                    yKCommonDialog.yesButton.setText("确认");
                    yKCommonDialog.noButton.setText("取消");
                    yKCommonDialog.editText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) yKCommonDialog.editText.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(yKCommonDialog.editText, 0);
                    }
                    yKCommonDialog.noButton.setOnClickListener(new CloseDialogClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.yesButton.setOnClickListener(new AddVideoClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.show();
                    roomSettingDialog.trackClick("addVideo");
                }
                // Uses a platform AlertDialog with five fields; BenefitUpdateClickListener
                // receives them in the order url, activity id, task id, hint, button text.
                if ("right_setting_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    View inflate = LayoutInflater.from(roomSettingDialog.activity).inflate(R.layout.room_right_setting_dialog, null);
                    EditText hintEdit = (EditText) inflate.findViewById(R.id.no_right_hint);
                    EditText activityIdEdit = (EditText) inflate.findViewById(R.id.activity_id);
                    EditText taskIdEdit = (EditText) inflate.findViewById(R.id.task_id_edit);
                    EditText rightUrlEdit = (EditText) inflate.findViewById(R.id.right_url);
                    EditText buttonTextEdit = (EditText) inflate.findViewById(R.id.button_jump_text);
                    AlertDialog.Builder builder = new AlertDialog.Builder(roomSettingDialog.activity);
                    builder.setTitle("权益设置");
                    builder.setView(inflate);
                    builder.setPositiveButton("创建", new BenefitUpdateClickListener(roomSettingDialog, rightUrlEdit, activityIdEdit, taskIdEdit, hintEdit, buttonTextEdit));
                    builder.setNegativeButton("取消", new DismissDialogClickListener(roomSettingDialog));
                    builder.show();
                    roomSettingDialog.trackClick("rightSetting");
                }
                if ("user_blocked_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    // When isClickAllowed returns false the silence dialog does not open and no
                    // click is tracked.
                    if (ListUtils.isClickAllowed()) {
                        new UserSilenceDialog(roomSettingDialog.activity).show();
                        roomSettingDialog.trackClick("userSilence");
                    }
                }
                // Input popup for the new owner's ytid; ChangeOwnerClickListener handles confirm
                // and the keyboard is shown only when the input service is available.
                if ("change_room_owner_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    YKCommonDialog yKCommonDialog = new YKCommonDialog(roomSettingDialog.activity, "dialog_a3");
                    yKCommonDialog.titleView.setText("请输入新房主ytid");
                    yKCommonDialog.yesButton.setText("确认");
                    yKCommonDialog.noButton.setText("取消");
                    yKCommonDialog.editText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) yKCommonDialog.editText.getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(yKCommonDialog.editText, 0);
                    }
                    yKCommonDialog.noButton.setOnClickListener(new DismissButtonListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.yesButton.setOnClickListener(new ChangeOwnerClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.show();
                    roomSettingDialog.trackClick("changeRoomOwner");
                }
                // Confirms turning on the mode named in the message; InteractModeClickListener
                // handles 开启 and CancelDialogClickListener closes the popup.
                if ("da_fang_hui_ly".equals(viewId)) {
                    RoomSettingDialog roomSettingDialog = RoomSettingDialog.this;
                    Objects.requireNonNull(roomSettingDialog);
                    YKCommonDialog yKCommonDialog = new YKCommonDialog(roomSettingDialog.activity, "dialog_a1");
                    yKCommonDialog.yesButton.setText("开启");
                    yKCommonDialog.noButton.setText("取消");
                    yKCommonDialog.titleView.setText("提示");
                    yKCommonDialog.messageView.setText("确定为当前房间开启大方会模式吗？");
                    yKCommonDialog.yesButton.setOnClickListener(new InteractModeClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.noButton.setOnClickListener(new CancelDialogClickListener(roomSettingDialog, yKCommonDialog));
                    yKCommonDialog.show();
                    roomSettingDialog.trackClick("setDaFangHui");
                }
                // Closes the sheet through the stored dialog without tracking a click.
                if ("close_txt".equals(viewId)) {
                    RoomSettingDialog.this.dialog.dismiss();
                }
            }
        };
        GaiaX alveNia = GaiaX.a;
        // Called only after the click handler is set on the node, so the handler is in place when
        // GaiaX receives it.
        GaiaX.i().e(this.gaiaPage);
        // The top-status query runs on every dialog creation; any exception while building it is
        // printed only in debug mode, so the dialog is still returned.
        try {
            Activity hostActivity = this.activity;
            String roomId = RoomInfoManager.getInstance().getRoomId();
            RoomTopStatusCallback topQueryCallback = new RoomTopStatusCallback(this);
            if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                MtopBusinessRequest mtopBusinessRequest = new MtopBusinessRequest("mtop.youku.peikan.room.top.query", "1.0");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("roomId", roomId);
                mtopBusinessRequest.doMtopRequest(hashMap, topQueryCallback);
            }
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        return this.dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so any code reading activity afterwards gets null.
        this.activity = null;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page open every time the fragment resumes, not only on first show.
        SelteNexUtils.trackPageOpen(getActivity());
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // isAdded keeps the same fragment from being added twice; if super.show throws, the
            // exception is printed and no show click is tracked.
            if (!isAdded()) {
                super.show(fragmentManager, tag);
                trackClick("show");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
