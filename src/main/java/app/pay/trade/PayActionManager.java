package app.pay.trade;

import android.util.Log;

import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Relays the steps of a payment to the observer of whoever asked for it. Each requester (play
 * page, JS bridge, comic reader) registers its observer under its type; the type of the running
 * payment picks the observer, the default type when none was set.
 */
public class PayActionManager {
    private static final String TAG = "PayActionManager";

    public static class Holder {
        public static final PayActionManager instance = new PayActionManager();
    }

    public static class SingletonHolder {
        public static final PayActionManager instance = Holder.instance;
    }

    public static class PayControllerHolder {
        public static final PayActionManager PayRuntimeInstance = Holder.instance;
    }

    public final HashMap<PayRegiestConstant, PayActionObserver> observers = new HashMap<>();
    /** Types that registered an observer, in order of registration. */
    public final ArrayList<PayRegiestConstant> registeredTypes = new ArrayList<>();
    public PayRegiestConstant defaultRegisterType = PayRegiestConstant.VIDEOPAGE;
    private PayRegiestConstant registerType;

    public synchronized void putObserver(PayRegiestConstant type, PayActionObserver observer) {
        PayRegiestConstant key = type != null ? type : defaultRegisterType;
        observers.put(key, observer);
        if (!registeredTypes.contains(key)) {
            registeredTypes.add(key);
        }
    }

    /** The type of the running payment; the default type when none was set. */
    public synchronized PayRegiestConstant getRegisterType() {
        return registerType != null ? registerType : defaultRegisterType;
    }

    public PayRegiestConstant getRegiestConstant() {
        return getRegisterType();
    }

    public PayRegiestConstant getInstance() {
        return getRegisterType();
    }

    public synchronized void setRegisterType(PayRegiestConstant type) {
        this.registerType = type;
    }

    public void setSource(PayRegiestConstant type) {
        setRegisterType(type);
    }

    /** Gives the step to the observer of the running payment's type, if it has one. */
    public void dispatch(PayActionEntity entity) {
        PayActionObserver observer;
        synchronized (this) {
            observer = observers.get(getRegisterType());
        }
        if (observer == null || entity == null) {
            return;
        }
        try {
            observer.obsverver(entity);
        } catch (Exception e) {
            Log.e(TAG, "observer failed on " + entity.getActionType(), e);
        }
    }

    public void dispatchAction(PayActionEntity entity) {
        dispatch(entity);
    }
}
