/*
 * Shows a bottom-sheet fragment of extra actions for another user's card, rendered from a
 * template. The constructor keeps the presenter and target account, and onAttach keeps the
 * activity. onCreateDialog inflates the layout, sizes the window, and builds the template request
 * with a click handler. The template receives whether the viewer owns the room as isShowKickOff. A
 * "kickoff" tap opens a confirm dialog that runs a kick-out for this account. A "report" tap opens
 * the room's report page or shows a thank-you toast. Every template click closes the sheet.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import app.logging.core.Logger2;
import app.seltenex.util.SelteNexUtils;
import app.room.service.ToastHelper;
import app.room.sync.RoomMenuController;
import render.size.data.FloatTemplateData;

public class UserMoreDialog extends DialogFragment {
    /**
     * Set in onAttach and cleared in onDetach; the dialog, template clicks and toasts all rely on
     * it being non-null while attached.
     */
    public Activity activity;
    public View contentView;
    public Dialog dialog;
    public View container;
    public GaiaX.m_2 gaiaView;

    public AccountInfo account;
    public RoomMenuController presenter;


    /**
     * The kick-off action later reads both the presenter's room parameters and this account's ids.
     */
    public UserMoreDialog(RoomMenuController presenter,AccountInfo account) {
        this.presenter = presenter;
        this.account = account;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the sheet instead of relaying it out.
        dismiss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflation uses the activity stored in onAttach, so this must run after attach.
        contentView = View.inflate(activity, R.layout.user_bottom_select_dialog_ly, null);
        container = contentView.findViewById(R.id.bottom_sheet_holder_ly);


        dialog = new Dialog(activity, R.style.DetailBaseDialogFullscreen);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;

        // The helper may adjust the container and window attributes; only when it returns false is
        // the width forced to full screen.
        boolean isTable = SelteNexUtils.adjustLayoutForTablet(getActivity(), container, attributes);
        if (!isTable) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // A dim amount of 0.6 darkens the screen behind the sheet to 60 percent.
        attributes.dimAmount = 0.6f;
        attributes.windowAnimations = R.style.AnimBottom;
        dialog.getWindow().setAttributes(attributes);

        //設置底部NavigationBar顏色
        dialog.getWindow().setNavigationBarColor(0);

            JSONObject json = new JSONObject();


            SelteNexUtils.trackUsercardView(SelteNexUtils.buildUsercardStatKey("report"));
            // The kick-off flag equals whether the current viewer owns the room, and the template
            // receives it.
            json.put("isShowKickOff",Boolean.valueOf(RoomInfoManager.getInstance().isRoomOwner()));
            LoadType loadType = LoadType.ASYNC_NORMAL;//指定创建视图时，异步创建还是同步创建
            Float dialogWidth = SelteNexUtils.computeDialogWidth(activity);
            // A missing holder view is rejected here, before the template request takes its
            // context.
            if (container == null) {
                throw new IllegalArgumentException("param container is null");
            }
            GaiaX.m_2 request = new GaiaX.m_2("let_us_user_more", "", "yk-watch", container.getContext(), container, json, new FloatTemplateData<>(dialogWidth, null), null);
        request.j = false;
            request.k = false;
            request.a(loadType);
            request.v = null;
            request.x = 0;
            gaiaView = request;

            // The second argument is the clicked element's id, which chooses the action below.
            gaiaView.n = new GaiaX.f_2(){
                @Override
                public void a(View view,String id, int i, JSONObject json, GaiaX.m_2 gaiaView) {
                    // 当前控件tag
                 if("kickoff".equals(id)){//踢出
                     // With no presenter, no confirm dialog appears, but the click is still
                     // tracked and the sheet still closes.
                     if(presenter!=null){
                         Context context = activity;
                         KickOffDialogAction action = new KickOffDialogAction(UserMoreDialog.this);
                         Dialog confirmDialog;
                         // The activity is null after detach, and then no confirm dialog is
                         // created.
                         if (context == null) {
                             Logger2.log("DialogManager", "showLoginConfirmDialog context is null.");
                             confirmDialog = null;
                         } else {
                             // Both confirm-dialog flags are true, and the kick-off action
                             // receives the confirm and cancel taps.
                             confirmDialog = SelteNexUtils.createConfirmDialog(context, context.getString(R.string.kick_off_title),
                                     context.getString(R.string.kick_off_subtitle), context.getString(R.string.confirme),
                                     context.getString(R.string.cancle), true, true, action);
                         }
                         if (confirmDialog != null) {
                             confirmDialog.show();
                         }
                     }
                     SelteNexUtils.trackUsercardClick(SelteNexUtils.buildUsercardStatKey("report"));
                 }  if("report".equals(id)){//举报
                        RoomInfoBean roomInfo = RoomInfoManager.getInstance().getRoomInfo();
                        // Without room info or with an empty report URL, the user gets the
                        // thank-you toast and no page opens.
                        if (roomInfo == null || TextUtils.isEmpty(roomInfo.userReportH5Url)) {
                            ToastHelper.showToastOnMain(activity, "举报成功，感谢你的反馈");
                        } else {
                            new Nav(activity).k(roomInfo.userReportH5Url);
                        }
                        SelteNexUtils.trackUsercardClick("a2h8d.19544199.usercard.report");

                    }
                    // 隐藏弹窗
                    dialog.dismiss();

                }
            };

            // The request is handed to the template engine after its click handler has been set.
            GaiaX.i().e(gaiaView);


        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-open tracking fires on every resume, not just the first show.
        SelteNexUtils.trackPageOpen(getActivity());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any showing instance is dismissed first. Exceptions from that step are printed and
        // ignored, so show continues.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An already-added fragment is not shown again. Errors from show are printed rather
            // than thrown to the caller.
            if (isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
