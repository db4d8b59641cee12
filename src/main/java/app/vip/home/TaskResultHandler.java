/*
 * Observes a task-query result. When the request succeeded, data.taskState equals 3 and a prize
 * tip is present, it shows that tip as a toast with duration 3000 and records today's date for the
 * logged-in user. The record uses the key "VIP_TMAIL_" plus uid, which VipHomePresenter.onDestroy
 * reads to skip a second request on the same day.
 */
package app.vip.home;

import android.text.TextUtils;

import app.vip.center.RequestTimeStore;
import vip.http.api.Resource;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.utils.ToastUtil;
import com.youku.vip.lib.http.Status;
import com.youku.vip.wrapper.VipHomeActivity;

import androidx.lifecycle.Observer;

import java.util.Date;

/**
 * 检查任务
 */
public class TaskResultHandler implements Observer {
    public final VipHomePresenter presenter;

    public TaskResultHandler(VipHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object obj) {
        Resource result = (Resource) obj;
        // Both the status check and isSuccess must pass; a null result or any other status is
        // ignored.
        if (result != null && result.status == Status.SUCCESS && result.isSuccess()) {
            int taskState = JsonUtil.getInt((JSON) result.data, "data.taskState");
            String prizeTip = JsonUtil.getString((JSON) result.data, "data.taskAwardList[0].awardExtInfo.defaultModel.prizeTip");
            if (taskState == 3 && !TextUtils.isEmpty(prizeTip)) {
                VipHomeActivity activity = (VipHomeActivity) presenter.activity;
                ToastUtil.showToast(activity, prizeTip, 3000);
                // 保存请求日期
                RequestTimeStore timeStore = RequestTimeStore.SingletonHolder.instance;
                if (Passport.isLogin()) {
                    UserInfo userInfo = Passport.getUserInfo();
                    if (userInfo != null) {
                        String key = "VIP_TMAIL_" + userInfo.mUid;
                        // A formatting or storing failure is printed and swallowed. The toast has
                        // already been shown, but no date is kept, so a later start may request
                        // again.
                        try {
                            String today = timeStore.dateFormat.format(new Date());
                            timeStore.store.putString(key, today);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
