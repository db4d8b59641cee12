package shared.app.home.login.guide;

import android.text.TextUtils;

import app.core.platform.api.config.RemoteConfig;
import app.home.scroll.GuideDelegateHolder;
import app.log3.Logger2;

import com.youku.v2.home.delegate.HomeDalneLioDelegate;

import org.json.JSONObject;

/**
 * Idle task of the home login guide: fetches the guide's current "sign_page" settings from the
 * remote config (namespace "home_login_guide") and hands them to the delegate's
 * SignPageJsonHandler, which saves them for the next start.
 */
public class GuideDelegateTask implements Runnable {

    public static final String NAMESPACE = "home_login_guide";
    public static final String KEY = "sign_page";

    public final HomeDalneLioDelegate delegate;

    public GuideDelegateTask(HomeDalneLioDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        String signPage = RemoteConfig.getConfig(NAMESPACE, KEY, "");
        if (TextUtils.isEmpty(signPage)) {
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put(KEY, new JSONObject(signPage));
            delegate.new SignPageJsonHandler(new GuideDelegateHolder(delegate)).parseJson(answer);
        } catch (Exception e) {
            Logger2.logErrorWithTag("YKLogin.GuideWrapper", "sign_page config unreadable: " + e);
        }
    }
}
