package app.passport.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The local account store of the sign-in: remembers the account last signed in on this device
 * (preferences "passport_account"), so a page can tell a first sign-in from a return.
 */
public class AccountStore {

    private static final String PREFS = "passport_account";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static volatile AccountStore instance;

    private final SharedPreferences preferences;

    private AccountStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore(context);
                }
            }
        }
        return instance;
    }

    /** The account last signed in, or "" when none ever was. */
    public String getLastAccount() {
        return preferences.getString(KEY_LAST_ACCOUNT, "");
    }
}
