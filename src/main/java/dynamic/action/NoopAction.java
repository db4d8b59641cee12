/*
 * An action whose Observable never emits, completes or errors, so subscribers stay pending until
 * they dispose.
 */
package dynamic.action;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;

public class NoopAction extends BaseAction {
    @Override
    public Observable createObservable(final JSONObject jsonObject, final Object object, final Context context) {
        ObservableOnSubscribe<String> ret = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
            }
        };
        return new ObservableCreate<>(ret);
    }
}
