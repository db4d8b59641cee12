package app.login.core.base.account.info.check;

import android.text.TextUtils;

/**
 * Checks the payload of an account event: it is valid when it carries a non-blank value. The
 * live dialogs close themselves on an event whose payload is not valid.
 */
public class PayloadChecker {
    public final String payload;

    public PayloadChecker(String payload) {
        this.payload = payload;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(payload) && !TextUtils.isEmpty(payload.trim());
    }
}
