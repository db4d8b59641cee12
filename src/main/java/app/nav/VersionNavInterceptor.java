package app.nav;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.orange.OrangeConfigImpl;

import java.util.ArrayList;
import java.util.List;

import app.nav.interceptors.VersionRule;
import app.nav.interceptors.VersionRuleConfig;

import com.taobao.android.nav.Nav;

/**
 * Redirects links that this app version cannot open: each rule (remote config
 * "yk_nav_version_rule", key "rules", a JSON array) names a link prefix, the versions it applies
 * to (start to end, "*" open, or listed special versions) and where to go instead.
 */
public class VersionNavInterceptor implements Nav.e_2 {

    public static final String NAMESPACE = "yk_nav_version_rule";

    public final VersionRuleConfig config;
    public final String versionName;

    public VersionNavInterceptor(VersionRuleConfig config, String versionName) {
        this.config = config;
        this.versionName = versionName;
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || TextUtils.isEmpty(versionName)) {
            return true;
        }
        String url = uri.toString();
        for (VersionRule rule : rules()) {
            if (!TextUtils.isEmpty(rule.url) && url.startsWith(rule.url) && matches(rule)) {
                if (!TextUtils.isEmpty(rule.redirectUrl)) {
                    intent.setData(Uri.parse(rule.redirectUrl));
                }
                break;
            }
        }
        return true;
    }

    private synchronized List<VersionRule> rules() {
        if (config.rules == null) {
            List<VersionRule> rules = new ArrayList<>();
            try {
                JSONArray array = JSON.parseArray(OrangeConfigImpl.a.getConfig(NAMESPACE, "rules", "[]"));
                for (int i = 0; array != null && i < array.size(); i++) {
                    if (array.getJSONObject(i) != null) {
                        rules.add(new VersionRule(array.getJSONObject(i)));
                    }
                }
            } catch (Exception ignored) {
            }
            config.rules = rules;
        }
        return config.rules;
    }

    private boolean matches(VersionRule rule) {
        if (rule.matched == null) {
            boolean special = rule.specialVersions != null && rule.specialVersions.contains(versionName);
            boolean afterStart = "*".equals(rule.startVersion) || VersionRule.compareVersion(versionName, rule.startVersion) >= 0;
            boolean beforeEnd = "*".equals(rule.endVersion) || VersionRule.compareVersion(versionName, rule.endVersion) <= 0;
            rule.matched = special || (afterStart && beforeEnd);
        }
        return rule.matched;
    }
}
