/*
 * Handles the reply to a share-link request by copying jumpUrl from the reply data to the
 * clipboard and confirming with a toast through the host dialog. A code other than SUCCESS is
 * toasted with that code appended, a failed or null reply is toasted with -1, and a JSON error is
 * only printed with no toast.
 */
package app.seltenex.room.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.room.service.RoomUtils;
import c.q0.l7.l.a0.callback.BaseCallback;

public class ShareLinkCallback extends BaseCallback {

    public final RoomSettingDialog host;

    public ShareLinkCallback(RoomSettingDialog host) {
        this.host = host;
    }

    @Override
    public void onResult(boolean b, JSONObject result) {
        try {
            RoomUtils.logErrorResponse(result, "生成分享链接");
            if (b && result != null) {
                // getJSONObject throws instead of returning null when data is missing or not an
                // object, so that case goes to the catch block below with no toast.
                if ("SUCCESS".equals(getResultCode(result)) && result.getJSONObject("data") != null) {
                    String shareLink = result.getJSONObject("data").getString("jumpUrl");
                    // share success
                    ClipboardManager cmb = (ClipboardManager) host.activity.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    // When no clipboard service is available, nothing is copied and no toast
                    // appears.
                    if (cmb != null) {
                        cmb.setPrimaryClip(ClipData.newPlainText("jumpUrl", shareLink));
                        RoomSettingDialog.showMessage(host, "跳转地址已复制到剪贴板");
                    }
                } else {
                    RoomSettingDialog.showMessage(host, "生成链接失败" + getResultCode(result));
                }
            } else {
                RoomSettingDialog.showMessage(host, "生成链接失败-1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
