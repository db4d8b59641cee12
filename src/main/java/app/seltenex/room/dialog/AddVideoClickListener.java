/*
 * Adds a video to the current room's playlist from the text typed into an input dialog. The text
 * is sent with the room id and a "VIP" or "ORDINARY" tier, both read from the room-info singleton.
 * A "SUCCESS" result posts success handling to the host's main handler: a toast, a local
 * "update_playlist_count" broadcast, and closing the dialog. Any other result shows a failure
 * toast and leaves the dialog open.
 */
package app.seltenex.room.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.chat.network.vo.StatusGetResponseDO;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.seltenex.request.callback.PlaylistUpdateCallback;
import app.seltenex.request.mtop.SelteNexRequests;
import app.common.helpers.MiscUtils;
import app.platform.service.api.ui.ToastUtil2;

public class AddVideoClickListener implements View.OnClickListener {
    public final RoomSettingDialog host;
    public final YKCommonDialog dialog;

    public AddVideoClickListener(final RoomSettingDialog host, final YKCommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        final String input = this.dialog.editText.getText().toString();
        // Empty input is reported through the host's message helper before any request is sent, so
        // the dialog stays open for correction.
        if (TextUtils.isEmpty(input)) {
            RoomSettingDialog.showMessage(this.host, "输入为空");
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(input)) {
                sb.append(input);
            }
            SelteNexRequests.insertPlaylist(this.host.activity, RoomInfoManager.getInstance().getRoomId(), sb.toString(), RoomInfoManager.getInstance().isIsVipRoom() ? "VIP" : "ORDINARY", new PlaylistUpdateCallback(true, new PlaylistUpdateCallback.PlaylistUpdateListener() {
                public void onUpdate(final StatusGetResponseDO data) {
                    // A null response counts as a failure, the same as any code other than
                    // "SUCCESS".
                    if (data != null && "SUCCESS".equals(data.resultCode)) {
                        // The success steps are posted to the host's main handler, so the toast,
                        // broadcast and dismiss run on that handler's thread rather than the
                        // callback's.
                        AddVideoClickListener.this.host.mainHandler.post(new Runnable() {
                            public void run() {
                                ToastUtil2.showToast("添加影片成功");
                                MiscUtils.sendLocalBroadcast("update_playlist_count", LocalBroadcastManager.getInstance(AddVideoClickListener.this.host.activity));
                                AddVideoClickListener.this.dialog.dismiss();
                            }
                        });
                        return;
                    }
                    ToastUtil2.showToast("添加影片失败");
                }
            }));
        }
    }
}
