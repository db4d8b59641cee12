package com.youku.middlewareservice_impl.provider.youku.nobel;

import android.text.TextUtils;

import app.config.ConfigCenter;

import com.video.middleware.api.app.nobel.NobelSdkProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The A/B testing service that ServiceFacade creates by name: answers from the experiment buckets
 * the experiment config (NobelTask, app.nobel.ParseCallback) stored in app.config.ConfigCenter.
 */
public class NobelSDKProviderImpl implements NobelSdkProvider {

    /** The parts of format between the delimiters; an empty format gives none. */
    @Override
    public List<String> split(String format, String delim) {
        if (TextUtils.isEmpty(format)) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(delim)) {
            return new ArrayList<>(Arrays.asList(format));
        }
        return new ArrayList<>(Arrays.asList(format.split(Pattern.quote(delim))));
    }

    /** Adds the experiment buckets to the tracking params; the same map is returned. */
    @Override
    public Map<String, String> addUtparam(Map<String, String> param) {
        return ConfigCenter.getInstance().decorate(param);
    }

    /** The bucket this user is in for experiment ab, or null when the user is in none. */
    @Override
    public String hitAB(String ab) {
        return ab == null ? null : ConfigCenter.getInstance().buckets.get(ab);
    }
}
