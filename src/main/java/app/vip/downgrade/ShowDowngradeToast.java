/*
 * Runnable that uses the app context to show a fixed toast telling the user the service is
 * overloaded and to try again later.
 */
package app.vip.downgrade;

import vip.action.VipActionHelper;

import com.youku.middlewareservice_impl.provider.vip.VipMtopDowngradeProviderImpl;
import com.youku.utils.ToastUtil;

public class ShowDowngradeToast implements Runnable {
    public ShowDowngradeToast(VipMtopDowngradeProviderImpl.DowngradeCallback callback) {
    }
    @Override
    public void run() {
        ToastUtil.showToast(VipActionHelper.getAppContext(), "被挤爆了，请稍候再试", 0);
    }
}
