package com.youku.laifeng.lib.diff.service.ut;

import android.app.Activity;

import java.util.Map;

/**
 * User tracking of the laifeng pages: page appear/disappear, page and global properties, and
 * events.
 */
public interface IUTService {
    void addPvParams(Object activity, Map<String, String> params);

    Map<String, String> peekPvParams(Object activity);

    void removePvParams(Object activity);

    Map<String, String> getClickParams();

    Map<String, String> getPlayerExtParams();

    void pageAppear(Activity activity, UTPage utPage);

    void pageDisAppear(Activity activity);

    void skipPage(Activity activity);

    void updatePageProperties(Activity activity, Map<String, String> properties);

    void setGlobalProperty(String key, String value);

    void removeGlobalProperty(String key);

    void send(UTEntity utEntity);
}
