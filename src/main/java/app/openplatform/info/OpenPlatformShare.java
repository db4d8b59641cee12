package app.openplatform.info;

/**
 * What a share to an open platform carries beyond the ShareInfo: for WeChat, the mini-program page
 * (path with its query) that the shared card opens.
 */
public class OpenPlatformShare {
    public String shareUrl;
}
