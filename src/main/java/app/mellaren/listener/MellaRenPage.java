/*
 * Contract for a page that can show the MellaRen intercept screen, supplying its scene, a weak
 * activity reference and a hook called before launch.
 */
package app.mellaren.listener;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;

public interface MellaRenPage {
    void afterMellaRenPageShow();

    void beforeMellaRenPageShow(Intent intent);

    WeakReference<Activity> getMellaRenCtxRef();

    String getMellaRenScene();

    boolean needMellaRen(JSONObject sceneData);
}
