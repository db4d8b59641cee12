/*
 * Handles the unbind response for DisableAuthRebindActivity. Success needs an API success plus a
 * true boolean under the data key. On the UI thread it then stops the loading view, shows a long
 * toast, opens the authentication page through a deep link carrying state=1 and the token,
 * broadcasts a local reload action and finishes the activity. A false value, a missing or
 * non-boolean key, or a failed API call each stop and hide the loading view and call
 * showUnbindFailed.
 */
package app.accessibility.auth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.effects.ToastBuilder;
import app.common.helpers.MiscUtils;

import com.youku.resource.activity.DisableAuthRebindActivity;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import org.json.JSONException;
import org.json.JSONObject;

//重新绑定的CALLBACK
public class RebindAuthCallback implements MtopCallback {

    public final DisableAuthRebindActivity activity;

    public RebindAuthCallback(final DisableAuthRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(final MtopResult res, final Object object) {
        //服务器返回成功
        if (res.response.isApiSuccess()) {
            //获取服务器返回的数据
            final JSONObject json_res = res.response.getDataJsonObject();
            // getBoolean throws JSONException when data is absent or not a boolean, and the catch
            // turns that into the failure layout.
            try {
                //服务器返回的字段表示解绑成功
                if (json_res.getBoolean("data")) {
                    //成功就显示提示信息，并关闭界面
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //隐藏一些控件
                            activity.loadingView.stopLoading();

                            activity.loadingView.setVisibility(View.GONE);
                            ToastBuilder builder = new ToastBuilder();
                            builder.configure(activity.context, "解绑成功", Toast.LENGTH_LONG);
                            builder.toast.show();
                            //跳转到无障碍首页
                            Uri navUri = Uri.parse("youku://accessible/authenticationant?state=1&debug_jump_page=local&token=" + activity.token);
                            // The link is opened with ACTION_VIEW, so whichever activity handles
                            // this scheme and path is started, with the token read from this
                            // activity.
                            Intent intent = new Intent("android.intent.action.VIEW", navUri);
                            // A failed start is caught so the reload broadcast and the finish
                            // still happen.
                            try {
                                activity.context.startActivity(intent);
                            } catch (Exception e) {

                            }

                            // Sent through LocalBroadcastManager, so only receivers registered in
                            // this process get the reload action. It goes out after the navigation
                            // starts and before finish.
                            Intent intent_brocast = MiscUtils.createIntent("com.youku.action.RELOAD_ACCESSIBILITY_THEATER_PAGE");
                            LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent_brocast);
                            //关闭当前页面
                            activity.finish();

                        }
                    });
                } else {
                    //失败的话就显示失败的布局
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.loadingView.stopLoading();
                            activity.loadingView.setVisibility(View.GONE);
                            DisableAuthRebindActivity.showUnbindFailed(activity);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //同上，显示失败的布局
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingView.stopLoading();
                        activity.loadingView.setVisibility(View.GONE);
                        DisableAuthRebindActivity.showUnbindFailed(activity);
                    }
                });
            }
        } else {
            //同上，显示失败的布局
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadingView.stopLoading();
                    activity.loadingView.setVisibility(View.GONE);
                    DisableAuthRebindActivity.showUnbindFailed(activity);
                }
            });
        }
    }
}
