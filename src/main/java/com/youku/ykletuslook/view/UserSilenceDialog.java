/*
 * Builds a two-field dialog for banning a user from the current room: the constructor inflates the
 * layout, rounds the root view's corners and wires both buttons to onClick. The no button only
 * dismisses. The yes button parses the user ID and the day count and stops with an error toast at
 * the first one that is missing or zero. Otherwise it sends a ban request for the room id from
 * RoomInfoManager, with a SilenceResultCallback bound to this dialog.
 */
package com.youku.ykletuslook.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.util3.NetworkUtils;
import app.seltenex.room.dialog.RoundedOutlineProvider;
import app.seltenex.room.dialog.SilenceResultCallback;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;

public class UserSilenceDialog extends Dialog implements View.OnClickListener {

    public TextView noButton;
    public TextView yesButton;
    public EditText userIdEdit;
    public EditText banDaysEdit;

    public UserSilenceDialog(Context context) {
        super(context);
        setContentView(R.layout.room_user_silence_dialog);
        // Styling runs only when the window and its root view exist. The window background is made
        // transparent so the rounded outline, not the rectangular window, shapes the visible
        // corners.
        if (getWindow() != null && getWindow().findViewById(R.id.yk_dialog_root) != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            int radius = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_large);
            // A zero or negative radius turns clipping off, but the outline provider below is
            // still installed with that radius.
            if (radius > 0) {
                getWindow().findViewById(R.id.yk_dialog_root).setClipToOutline(true);
            } else {
                getWindow().findViewById(R.id.yk_dialog_root).setClipToOutline(false);
            }
            getWindow().findViewById(R.id.yk_dialog_root)
                    .setOutlineProvider(new RoundedOutlineProvider(this, radius));
        }
        userIdEdit = (EditText) findViewById(R.id.yk_dialog_edit);
        banDaysEdit = (EditText) findViewById(R.id.yk_dialog_edit2);
        noButton = (TextView) findViewById(R.id.yk_dialog_no);
        yesButton = (TextView) findViewById(R.id.yk_dialog_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        // Taps outside the dialog no longer close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yk_dialog_no) {
            dismiss();
        } else if (view.getId() == R.id.yk_dialog_yes) {
            // userId stays 0 when the text is empty or not an integer, e.g. "abc" or "12a", so the
            // check below treats a parse failure and a typed 0 alike.
            int userId = 0;
            try {
                userId = Integer.parseInt(userIdEdit.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (userId == 0) {
                ToastUtil.showToast(getContext(),"封禁用户ID输入错误！请检查后再输入");
                return;
            }
            int banDays = 0;
            try {
                banDays = Integer.parseInt(banDaysEdit.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same zero rule applies to the day count: empty, non-numeric or 0 input stops
            // here and leaves the dialog open.
            if (banDays == 0) {
                ToastUtil.showToast(getContext(),"封禁用户天数错误！请检查后再输入");
                return;
            }
            Context context = getContext();
            String roomId = RoomInfoManager.getInstance().getRoomId();
            SilenceResultCallback resultCallback = new SilenceResultCallback(this);
            // Without a network no request is sent and nothing is shown, and the dialog is not
            // dismissed here.
            if (NetworkUtils.isNetworkAvailable(context)) {
                MtopBusinessRequest request = new MtopBusinessRequest("mtop.youku.peikan.room.user.ban", "1.0");
                HashMap maps = MiscUtils.mapOf("roomId", roomId);
                // The helper gets both ints with the key strings banDays and banTargetUser, plus
                // the map that already holds roomId. That map is then passed as the request
                // parameters.
                MiscUtils.putTwoInts(banDays, maps, "banDays", userId, "banTargetUser");
                request.doMtopRequest(maps, resultCallback);
            }
        }
    }
}
