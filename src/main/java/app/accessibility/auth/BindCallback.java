/*
 * Handles the bind response for DisableAuthenticationActivityAnt. Success needs an API success
 * plus a true boolean stored directly under the data key. The result text is then shown and given
 * screen-reader focus, a local AccessbilityAuthSuccess broadcast goes out and the activity
 * finishes one second later. A false value, a missing or non-boolean key, or an API failure all
 * stop and hide the loading view and call showBindFailed. Every branch posts its UI work with
 * runOnUiThread.
 */
package app.accessibility.auth;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youku.resource.activity.DisableAuthenticationActivityAnt;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCallback implements MtopCallback {

    public final DisableAuthenticationActivityAnt ant;

    public BindCallback(final DisableAuthenticationActivityAnt ant) {
        this.ant = ant;
    }

    @Override
    public void onFinished(final MtopResult mtopResult, final Object o) {
        if (mtopResult.response.isApiSuccess()) {
            JSONObject data = mtopResult.response.getDataJsonObject();
            try {
                // Here the boolean sits directly under data, not in a nested object as in the
                // verification callback. getBoolean throws JSONException when the key is absent or
                // not a boolean, which leads to the catch.
                if (data.getBoolean("data")) {
                    ant.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ant.loadingView.stopLoading();
                            ant.loadingView.setVisibility(View.GONE);
                            ant.resultBg.setVisibility(View.VISIBLE);
                            ant.resultText.setText("绑定成功\n自动跳转进入「无障碍剧场」");
                            ant.resultText.setContentDescription("绑定成功自动跳转进入「无障碍剧场」");
                            ant.resultText.setVisibility(View.VISIBLE);

                            // Focusable and clickable are set before requestFocus so the call can
                            // take effect. The focused event and the accessibility-focus action
                            // then move a screen reader onto the message; the other controls are
                            // left as they are.
                            ant.resultText.setFocusable(true);
                            ant.resultText.setClickable(true);
                            ant.resultText.requestFocus();
                            ant.resultText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            ant.resultText.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);

                            Intent intent = new Intent();
                            intent.setAction("AccessbilityAuthSuccess");
                            // The broadcast uses the activity's context field, and only receivers
                            // registered in this process see it.
                            LocalBroadcastManager.getInstance(ant.context).sendBroadcast(intent);
                            Handler uiHandler = new Handler();
                            // The Handler is created on the main thread inside this runnable, so
                            // DelayedFinishAntRunnable finishes the activity there after 1000 ms.
                            uiHandler.postDelayed(new DelayedFinishAntRunnable(ant), 1000);
                        }
                    });
                } else {
                    ant.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ant.loadingView.stopLoading();
                            ant.loadingView.setVisibility(View.GONE);
                            DisableAuthenticationActivityAnt.showBindFailed(ant);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ant.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ant.loadingView.stopLoading();
                        ant.loadingView.setVisibility(View.GONE);
                        DisableAuthenticationActivityAnt.showBindFailed(ant);
                    }
                });
            }

        } else {
            ant.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ant.loadingView.stopLoading();
                    ant.loadingView.setVisibility(View.GONE);
                    DisableAuthenticationActivityAnt.showBindFailed(ant);
                }
            });
        }
    }
}
