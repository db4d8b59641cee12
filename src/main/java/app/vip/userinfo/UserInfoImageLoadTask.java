/*
 * Resolves the sign button's image URL through the image loader, appends a quality suffix and sets
 * the result on the button. A null result leaves the current image in place.
 */
package app.vip.userinfo;

import app.vip.center.ImageLoader;

import com.youku.vip.ui.component.userinfo.UserInfoSubSign;

public class UserInfoImageLoadTask implements Runnable {
    public final UserInfoSubSign sign;
    public final String url;

    public UserInfoImageLoadTask(UserInfoSubSign sign, String url) {
        this.sign = sign;
        this.url = url;
    }

    @Override
    public void run() {
        String newUrl = ImageLoader.resolveUrl(url, sign.signButton, 3);
        if (newUrl != null) {
            newUrl = newUrl + "/quality,q_100";
            sign.signButton.setImageUrl(newUrl);
        }
    }
}
