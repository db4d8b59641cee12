package app.kid.provider;

import android.app.Activity;

import app.kid.provider.callback.ProviderCallback;

/**
 * Service of the kids module, implemented there and found by class name.
 */
public interface KidProvider {
    /** Asks for the baby's birthday; the callback gets the chosen date or the cancel. */
    void showSetBabyBirthDialog(Activity activity, String ageLimit, String title, String subtitle,
                                String birthday, ProviderCallback callback);
}
