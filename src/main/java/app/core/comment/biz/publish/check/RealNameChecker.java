package app.core.comment.biz.publish.check;

import com.youku.planet.uikitlite.dialog.choice.ChoiceConfig;
import com.youku.planet.uikitlite.dialog.choice.ChoiceDialog;

/**
 * The real-name check before publishing. The server decides: once a publish answer said the
 * user's real name is missing (needVerify), the next check asks the user to verify it first;
 * otherwise publishing goes on and the server checks again.
 */
public class RealNameChecker {
    private static final RealNameChecker INSTANCE = new RealNameChecker();

    /** Set from a publish answer that refused a user without a verified real name. */
    public volatile boolean needVerify;

    public static RealNameChecker getInstance() {
        return INSTANCE;
    }

    public void check(final RealNameCallback callback) {
        if (callback == null) {
            return;
        }
        if (!needVerify) {
            callback.checkRealNameAndPost();
            return;
        }
        ChoiceConfig config = new ChoiceConfig();
        config.titleText = "\u5b9e\u540d\u8ba4\u8bc1";
        config.messageText = "\u53d1\u5e03\u5185\u5bb9\u9700\u5148\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1";
        config.positiveText = "\u5df2\u5b8c\u6210\u8ba4\u8bc1";
        config.negativeText = "\u53d6\u6d88";
        config.listener = new ChoiceConfig.ChoiceListener() {
            @Override
            public void onPositive(ChoiceDialog dialog) {
                // The server checks the real name again on the publish.
                needVerify = false;
                callback.checkRealNameAndPost();
            }

            @Override
            public void onNegative(ChoiceDialog dialog) {
            }
        };
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.config = config;
        callback.onChoice(dialog);
    }
}
