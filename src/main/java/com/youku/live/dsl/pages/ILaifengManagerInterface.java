package com.youku.live.dsl.pages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;

/**
 * The laifeng live rooms: tells laifeng links apart and sets up their pages.
 */
public interface ILaifengManagerInterface {
    int getDefaultCoverDrawable(boolean imgInVideo);

    void handleLaifengReoprtParmas(Context activity, Map<String, Object> map);

    boolean isLaifeng(Uri uri, Bundle bundle);

    String parseParams(Uri uri, Bundle bundle);

    void registerAll(Application app);

    void clearPrePlay(Activity activity);

    boolean startPrePlay(Activity activity, ViewGroup viewGroup);

    boolean registerCallback(String str);

    int[][] requestPreloadLayoutIds();
}
