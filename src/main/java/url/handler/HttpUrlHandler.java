/*
 * Claims urls that start with "http", parse as java.net.URL and fully match one of hostPatterns,
 * and passes them to Nav.k. The first matching pattern wins.
 */
package url.handler;

import android.app.Activity;

import com.taobao.android.nav.Nav;

import java.net.URL;
import java.util.regex.Pattern;

/**
 * 处理http开头的url
 */
public class HttpUrlHandler extends UrlHandler {
    /**
     * matches() must cover the whole string. [^/?#]* keeps the subdomain inside the host, and a
     * slash must follow the domain, so a bare host with no path does not match.
     */
    public static Pattern[] hostPatterns = new Pattern[] {
            Pattern.compile("^https?://h5\\.m\\.taobao\\.com/src/uttest.*"),
            Pattern.compile("^https?://[^/?#]*\\.taobao\\.com/.*"),
            Pattern.compile("^https?://[^/?#]*\\.tmall\\.com/.*"),
            Pattern.compile("^https?://[^/?#]*\\.alipay\\.com/.*")
    };

    @Override
    public boolean handle(Activity activity, String url) {
        if (url != null && url.startsWith("http")) {
            try {
                // 校验一下URL是否无误
                new URL(url);
                // 匹配指定的域名
                for (Pattern p : hostPatterns) {
                    if (p.matcher(url).matches()) {
                        Nav nav = new Nav(activity);
                        nav.k(url);
                        return true;
                    }
                }
            } catch (Exception ex) {
                // ignored
            }
        }
        return false;
    }

}
