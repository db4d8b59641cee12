/*
 * Handles the two buttons of the binding screen. Action 1 checks that the agreement checkbox is
 * ticked, puts the screen into a loading state and sends a bind request over mtop carrying the
 * activity's token, and BindCallback handles the answer. Any other action opens the user-center
 * settings route through Nav and closes the screen.
 */
package app.accessibility.auth;

import android.view.View;
import android.widget.Toast;

import app.ui.effects.ToastBuilder;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;

import com.taobao.android.nav.Nav;
import com.youku.resource.activity.DisableAuthenticationActivityAnt;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class ActionClickListener implements View.OnClickListener {
    /**
     * 1 means bind; every other value takes the settings branch in onClick.
     */
    public final int action;
    public final DisableAuthenticationActivityAnt activity;

    public ActionClickListener(final DisableAuthenticationActivityAnt activity, final int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(final View v) {
        if (action == 1) {
            // When the box is unticked only a short toast is shown and the buttons stay visible,
            // so the user can tick it and press again.
            if (!activity.checkBox.isChecked()) {
                ToastBuilder builder = new ToastBuilder();
                builder.configure(activity.context, "请勾选绑定协议", Toast.LENGTH_SHORT);
                builder.toast.show();
            } else {
                // 界面处理
                activity.positiveButton.setVisibility(View.GONE);
                activity.negativeButton.setVisibility(View.GONE);
                activity.resultBg.setVisibility(View.VISIBLE);
                // The loading view is shown and started only when it exists; BindCallback stops it
                // later.
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.loadingView.startLoading();
                }
                // 绑定处理
                bind(activity);
            }
        } else {
            new Nav(activity.context).k("youku://usercenter/openSetting");
            activity.finish();
        }
    }

    /**
     * Fills the request body with tokenId and the SystemInfo2 string, then registers a
     * BindCallback for the same activity. BindCallback ends the loading state set in onClick in
     * its success and failure branches alike.
     */
    private void bind(final DisableAuthenticationActivityAnt ant) {
        //获取一个mtop的实例
        Mtop mtopInstance = MtopProvider.getMtop();
        //获取ttid
        String ttid = MtopProvider.getTtid();
        //获取一些系统参数
        SystemInfo2 utilsObject = new SystemInfo2();
        //mtop请求携带的数据
        HashMap<String, String> parms_map = new HashMap<>(4);
        parms_map.put("tokenId", ant.token);
        parms_map.put("system_info", utilsObject.toString());
        //初始化mtop的请求
        MtopRequest request = new MtopRequest();
        //设置mtop请求的接口名
        request.setApiName("mtop.youku.tp.alipay.user.bind");
        request.setNeedEcode(false);
        request.setVersion("1.0");
        //将map中的key-value转换成请求数据字符串
        request.setData(ReflectUtil.convertMapToDataStr(parms_map));

        //构建请求并注册回调
        mtopInstance.build(request, ttid).b(new BindCallback(ant)).e();
    }
}
