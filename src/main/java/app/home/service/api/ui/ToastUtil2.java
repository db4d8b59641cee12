package app.home.service.api.ui;

import android.util.SparseArray;

/**
 * Keeps the extra biz context of the last page response per scene (2: the home page).
 */
public class ToastUtil2 {
    private static final SparseArray<String> BIZ_CONTEXTS = new SparseArray<>();

    public static synchronized void updateBizContext(String bizContext, int scene) {
        BIZ_CONTEXTS.put(scene, bizContext);
    }
}
