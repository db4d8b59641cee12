package app.login.live.base.utils.verify;

/**
 * Identity verification (real-name certification) of the Laifeng user started from a web page;
 * one shared helper, made on first use. The verification page itself is opened through
 * ImageLoaders.ActionHelper.openWebVerify.
 */
public class VerifyHelper {
    public static VerifyHelper instance;

    /** The certification in progress (its id), null when none. */
    public String verifyId;
}
