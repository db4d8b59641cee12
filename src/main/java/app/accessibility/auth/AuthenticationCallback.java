/*
 * Turns the server's verification answer into UI changes on DisableAuthenticationActivity. If the
 * API call succeeds and the nested hasEyeDisability flag is true, it shows the success text, moves
 * screen-reader focus to it and locks the other controls. It then broadcasts a local success
 * action and finishes the activity three seconds later. A false flag, a missing or mistyped JSON
 * field, or a failed API call all lead to the same failure UI: stop and hide the loading view,
 * then call showAuthFailed. Every UI change runs inside runOnUiThread, so views are updated on the
 * main thread whichever thread delivers the result.
 */
package app.accessibility.auth;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.resource.activity.DisableAuthenticationActivity;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationCallback implements MtopCallback {

    public final DisableAuthenticationActivity activity;

    public AuthenticationCallback(final DisableAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(MtopResult res, Object object) {
        //服务器请求成功
        if (res.response.isApiSuccess()) {
            // The flag is read one level down: the returned object must hold a data object, which
            // in turn holds hasEyeDisability as a boolean.
            JSONObject json_res = res.response.getDataJsonObject();
            try {
                // A missing data object or a non-boolean flag throws JSONException, which takes
                // the failure path in the catch below.
                JSONObject data = json_res.getJSONObject("data");
                //是视障用户则显示认证成功，否则显示失败
                if (data.getBoolean("hasEyeDisability")) {
                    //请求成功的ui层回调
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            activity.loadingView.stopLoading();
                            //成功后隐藏loading进度条，显示下方字段
                            activity.loadingView.setVisibility(View.GONE);

                            activity.resultBg.setVisibility(View.VISIBLE);
                            activity.resultText.setText("认证成功\n3秒后将自动前往无障碍内容");
                            // This is the visible message without its line break, and it is the
                            // string accessibility services announce.
                            activity.resultText.setContentDescription("认证成功3秒后将自动前往无障碍内容");
                            activity.resultText.setVisibility(View.VISIBLE);

                            // Focusable must be set before requestFocus, which does nothing on a
                            // view that cannot take focus. The focused event and the
                            // accessibility-focus action then make a screen reader move to the
                            // result and read it.
                            activity.resultText.setFocusable(true);
                            activity.resultText.setClickable(true);
                            activity.resultText.requestFocus();
                            activity.resultText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            activity.resultText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);

                            //禁用其余控件的点击、焦点和无障碍朗读
                            activity.titleView.setClickable(false);
                            // Removing focus, clicks and accessibility importance from every other
                            // control keeps the screen reader on the result until the finish.
                            // idEdit and authButton are also disabled, so no second submission can
                            // start.
                            activity.titleView.setFocusable(false);
                            activity.titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            activity.nameEdit.setClickable(false);
                            activity.nameEdit.setFocusable(false);
                            activity.nameEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            activity.idEdit.setClickable(false);
                            activity.idEdit.setFocusable(false);
                            activity.idEdit.setEnabled(false);
                            activity.idEdit.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            activity.infoText.setClickable(false);
                            activity.infoText.setFocusable(false);
                            activity.infoText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            activity.authButton.setClickable(false);
                            activity.authButton.setFocusable(false);
                            activity.authButton.setEnabled(false);
                            activity.authButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

                            Intent intent = new Intent();
                            intent.setAction("AccessbilityAuthSuccess");
                            // Only receivers registered with LocalBroadcastManager in this process
                            // get the AccessbilityAuthSuccess action, and it is sent before the
                            // finish is scheduled.
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                            //3秒后关闭页面
                            Handler uiHandler = new Handler();
                            // The Handler is created on the main thread inside this runnable, so
                            // the finish also runs there; the 3000 ms delay matches the three
                            // seconds stated in the message.
                            uiHandler.postDelayed(new FinishActivityRunnable(activity), 3000);
                        }
                    });
                } else {

                    // The request succeeded but the flag is false, which is shown the same way as
                    // an error.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.loadingView.stopLoading();
                            activity.loadingView.setVisibility(View.GONE);
                            DisableAuthenticationActivity.showAuthFailed(activity);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //请求失败的ui层回调
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingView.stopLoading();
                        activity.loadingView.setVisibility(View.GONE);
                        DisableAuthenticationActivity.showAuthFailed(activity);
                    }
                });
            }

        } else {
            //请求失败的ui层回调
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadingView.stopLoading();
                    activity.loadingView.setVisibility(View.GONE);
                    DisableAuthenticationActivity.showAuthFailed(activity);
                }
            });
        }
    }
}
