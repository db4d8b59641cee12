package com.video.middleware.api.app.nobel;

import java.util.List;
import java.util.Map;

/**
 * The A/B testing service: buckets hit and tracking parameters.
 */
public interface NobelSdkProvider {
    List<String> split(String format, String delim);

    Map<String, String> addUtparam(Map<String, String> param);

    String hitAB(String ab);
}
