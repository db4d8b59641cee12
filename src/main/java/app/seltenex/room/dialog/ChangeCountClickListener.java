/*
 * Handles the confirm click of a dialog where the room's user count threshold is edited. It reads
 * the typed number and, when a network is available, sends it with the room id in an update
 * request, then reports the outcome through RoomSettingDialog. Text that is not all digits, or
 * that does not fit an int, ends in a message and no request is sent. A success also sets the
 * host's greeting state and closes the edit dialog.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.chat.network.request.MtopBusinessRequest;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.NetworkUtils;
import c.q0.l7.l.a0.callback.BaseCallback;
import app.room.service.RoomUtils;

/**
 * Both fields are set once by the constructor. The edit dialog must expose editText, whose text is
 * read on each click.
 */
public class ChangeCountClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;
    public final RoomSettingDialog host;

    public ChangeCountClickListener(RoomSettingDialog roomSettingDialog, YKCommonDialog yKCommonDialog) {
        host = roomSettingDialog;
        dialog = yKCommonDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String count = dialog.editText.getText().toString();
            // isDigitsOnly lets an empty string through, so empty input reaches parseInt and lands
            // in the NumberFormatException branch. A digit string past the int range, such as
            // 3000000000, lands there too. A minus sign fails isDigitsOnly, so input like -5 gets
            // the not-a-number message.
            if (TextUtils.isDigitsOnly(count)) {
                final int countInt = Integer.parseInt(count);
                Activity activity = host.activity;
                String roomId = RoomInfoManager.getInstance().getRoomId();
                // The callback runs when the request completes and reads the countInt, host and
                // dialog captured on this click.
                BaseCallback callback = new BaseCallback() {
                    @Override
                    public void onResult(boolean isSuccess, JSONObject result) {
                        try {
                            RoomUtils.logErrorResponse(result, "变更人数");
                            // Success needs four checks to pass in turn: isSuccess, a non-null
                            // result, result code SUCCESS, and data.result true. Each failed check
                            // shows its own message and leaves the dialog open.
                            if (isSuccess && null != result) {
                                if ("SUCCESS".equals(getResultCode(result)) && result.getJSONObject("data") != null) {
                                    boolean ifSuccess = result.getJSONObject("data").getBoolean("result");
                                    if (ifSuccess) {
                                        RoomSettingDialog.showMessage(host,
                                                "修改人数成功：" + countInt);
                                        // The greeting flag follows the new count: 150 passes
                                        // false, while 100 or less passes true.
                                        if (countInt > 100) {
                                            RoomSettingDialog.updateGreeting(host, false);
                                        } else {
                                            RoomSettingDialog.updateGreeting(host, true);
                                        }
                                        dialog.dismiss();
                                    } else {
                                        // When the value is rejected, the lower and upper bounds
                                        // are read from data and shown. A missing key throws
                                        // JSONException, which is only printed, so no message
                                        // appears.
                                        String lower = result.getJSONObject("data").getString("userThresholdLowerBound");
                                        String upper = result.getJSONObject("data").getString("userThresholdUpperBound");
                                        RoomSettingDialog.showMessage(host,
                                                "修改人数失败上限：" + upper + "，下限" + lower);
                                    }
                                } else {
                                    RoomSettingDialog.showMessage(host,
                                            "修改人数失败,errCode：" + getResultCode(result));
                                }
                            } else {
                                RoomSettingDialog.showMessage(host,
                                        "修改人数失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                // With no network, no request is sent and no message is shown, so the dialog stays
                // open.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    MtopBusinessRequest request = new MtopBusinessRequest(
                            "mtop.youku.peikan.room.threshold.update",
                            "1.0");
                    HashMap<String, Object> requestParams = new HashMap<String, Object>();
                    requestParams.put("roomId", roomId);
                    requestParams.put("userThreshold", countInt);
                    request.doMtopRequest(requestParams, callback);
                }
            } else {
                RoomSettingDialog.showMessage(host,
                        "输入的不是数字");
            }
        } catch (NumberFormatException e) {
            RoomSettingDialog.showMessage(host,
                    "数字不正确");
        }
    }
}
