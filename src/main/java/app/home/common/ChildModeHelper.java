/*
 * Shows the kid-mode baby-birthday dialog through a KidProvider created by reflection and cached
 * in LoginHelper, and tracks in static flags whether that dialog is open.
 */
package app.home.common;

import android.app.Activity;

import app.common.helpers.MiscUtils;
import app.kid.provider.KidProvider;
import app.kid.provider.LoginHelper;
import app.kid.provider.callback.ProviderCallback;

public class ChildModeHelper {
    public static boolean limitDialogShowing = false;
    public static boolean babyDialogShowing = false;
    public static boolean babyDialogPending = false;

    /**
     * Receives the birthday string chosen in the dialog, or a cancel.
     */
    public interface Callback2{
        public void onSelected(String birthStr);
        public void onCancel();
    }

    public static void showBabyBirthDialog(Activity activity,
                                          String ageLimit, String title, String subtitle,
                                          String birthday, final Callback2 listener) {

        //convert one service callback
        ProviderCallback dialogCallback = new ProviderCallback() {
            @Override
            public void onSuccess(String birthStr) {
                babyDialogShowing = false;
                if(listener!=null) {
                    listener.onSelected(birthStr);
                }
            }
            @Override
            public void onCancel() {
                babyDialogShowing = false;

                if(listener!=null) {
                    listener.onCancel();
                }
            }
        };
        try {
            // the provider implementation is created by reflection on first use
            if (LoginHelper.kidProvider == null) {
                // Created only on first use and kept in a static field, so later calls reuse the
                // same provider instance.
                LoginHelper.kidProvider = (KidProvider) util.reflect.ServiceLoader2.forName("com.youku.phone.child.oneservice_provider.KidProviderImpl")
                        .create().instance;
            }
            LoginHelper.kidProvider.showSetBabyBirthDialog(activity, ageLimit, title, subtitle, birthday, dialogCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.phone.child.oneservice_provider.KidProviderImpl  Throwable: "),
                    "OneService");
        }
        // Set after the provider call returns, including when that call threw and was logged
        // above.
        babyDialogShowing = true;
    }
}
