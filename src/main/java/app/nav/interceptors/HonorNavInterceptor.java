/*
 * Changes outgoing intents for an alternate app package. Any URL with the app's scheme prefix gets
 * a fixed target package, and known custom-scheme hosts and video-page web paths are swapped for
 * their alternates. The method always returns true; it only changes the intent's package and data.
 */
package app.nav.interceptors;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

public class HonorNavInterceptor implements Nav.e_2 {


    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent == null) {
            return true;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return true;
        }
        String url = uri.toString();
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // This prefix has no "://", so any URL whose text starts with these letters is pinned to
        // the package, even when no rewrite below applies.
        if (url.startsWith("youku")) {
            intent.setPackage("com.hihonor.youku.video");
        }
        boolean shouldChangeUrl = false;

        // Each check runs on the url as already rewritten. String.replace substitutes every
        // occurrence of the text, not only the leading one.
        if (url.startsWith("youku://play")) {
            url = url.replace("youku://play", "youku://honorplay");
            shouldChangeUrl = true;
        }

        if (url.startsWith("youku://http")) {
            url = url.replace("youku://http", "youku://honorhttp");
            shouldChangeUrl = true;
        }

        if (url.startsWith("youku://root")) {
            url = url.replace("youku://root", "youku://honorroot");
            shouldChangeUrl = true;
        }

        if (url.startsWith("youku://weex")) {
            url = url.replace("youku://weex", "youku://honorweex");
            shouldChangeUrl = true;
        }

        if (url.startsWith("youku://ykshortvideo")) {
            url = url.replace("youku://ykshortvideo", "youku://honorykshortvideo");
            shouldChangeUrl = true;
        }

        // These three web-path rules map two desktop-style video paths and one mobile video path
        // onto the same target path.
        if (url.contains("v.youku.com/v_show/id_")) {
            url = url.replace("v.youku.com/v_show/id_", "m.youkuhonor.com/video_honor/id_");
            shouldChangeUrl = true;
        }

        if (url.contains("v.youku.com/pad_show/id_")) {
            url = url.replace("v.youku.com/pad_show/id_", "m.youkuhonor.com/video_honor/id_");
            shouldChangeUrl = true;
        }

        if (url.contains("m.youku.com/video/id_")) {
            url = url.replace("m.youku.com/video/id_", "m.youkuhonor.com/video_honor/id_");
            shouldChangeUrl = true;
        }

        // The data is reset only when some rule matched, so unmatched intents keep their original
        // Uri.
        if (shouldChangeUrl) {
            intent.setData(Uri.parse(url));
        }
        return true;
    }
}
