package app.shared.crm;

import android.text.TextUtils;
import android.util.Log;

import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.cache.commonui.http.VipDialogVO;

import java.lang.reflect.Field;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Puts the configured titles into the dialog's titles (each title the config sets replaces the
 * one from resources) and shows the new title. Before the dialog is attached it has no titles
 * yet, and the configured ones are not kept.
 */
public class CrmDataObserver implements Observer<VipDialogVO> {
    private static final String TAG = "CrmDataObserver";

    public final YKCacheCommonDialog dialog;

    public CrmDataObserver(YKCacheCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(VipDialogVO configured) {
        VipDialogVO current = dialog.vipDialog;
        if (current == null) {
            return;
        }
        try {
            for (Field field : VipDialogVO.class.getFields()) {
                Object value = field.get(configured);
                if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                    field.set(current, value);
                }
            }
        } catch (IllegalAccessException e) {
            Log.w(TAG, "cannot copy the configured titles", e);
            return;
        }
        if (dialog.titleView != null) {
            dialog.applyTitle(current);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "reading the dialog titles failed", e);
    }

    @Override
    public void onComplete() {
    }
}
