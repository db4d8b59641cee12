package app.ui.core;

import com.youku.share.sdk.shareinterface.IShareManager;

/**
 * The player's share helper: one shared instance holding the share SDK's manager, which lists the
 * open platforms (WeChat, Weibo, ...) and sends a share to one of them.
 */
public class AvatarEditCallback {

    private static volatile AvatarEditCallback instance;

    public final IShareManager shareManager = new IShareManager();

    public static AvatarEditCallback getInstance() {
        if (instance == null) {
            synchronized (AvatarEditCallback.class) {
                if (instance == null) {
                    instance = new AvatarEditCallback();
                }
            }
        }
        return instance;
    }
}
