package base.api.channel;

import app.core.common.api.account.LoginHelper;

/**
 * Which distribution channel the app runs in.
 */
public class ChannelConfig {

    /** The Honor white-label channel (requests then name "honor_white" as their caller). */
    public static boolean isWhiteChannel() {
        return LoginHelper.isHonorWhite();
    }
}
