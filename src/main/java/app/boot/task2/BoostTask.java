/*
 * Boot task that makes sure LoginHelper holds an OSFeatureProvider and initializes it: the first
 * run creates the implementation class named in the string through ServiceLoader2 and stores it in
 * the static field, and later runs reuse the stored instance.
 */
package app.boot.task2;

import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.middleware.api.os.OSFeatureProvider;
import app.middleware.api.provider.LoginHelper;
import util.reflect.ServiceLoader2;

public  final  class  BoostTask extends BootTask {


    public BoostTask(ExecuteThread executeThread) {
        super("BoostTask", 0, executeThread);
    }

    @Override
    public void run() {
       try {
            String implClassName = "com.youku.middlewareservice_impl.provider.os.OSFeatureProviderImpl";
            if (LoginHelper.osFeatureProvider == null) {
                LoginHelper.osFeatureProvider = (OSFeatureProvider) ServiceLoader2.forName(implClassName).newInstance().target;
            }
            // init is called on every run, including runs that reuse an already stored provider.
            LoginHelper.osFeatureProvider.init();

        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.os.OSFeatureProviderImpl  Throwable: " + e);
        }
    }
}
