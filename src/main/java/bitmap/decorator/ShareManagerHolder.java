/*
 * Holds one shared share-manager instance, created when the class loads.
 */
package bitmap.decorator;

import com.youku.share.sdk.shareinterface.IShareManager;

import ad.weex.share.sdk.action.ShareClickGuard;

public class ShareManagerHolder {

    public static IShareManager shareManager = new ShareClickGuard();
}
