package common.platform.pay.core;

import android.app.Activity;

import app.pay.trade.PayActionManager;
import app.pay.trade.PayActionObserver;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import common.platform.pay.core.nav.NavCallback;
import pay.router.PayManager;

/**
 * The pay SDK's entry for a hosting page: the page attaches itself and sets, through a Builder,
 * the source its payments come from, the observer of their steps and how their links open.
 */
public class PayController {
    private static final PayController INSTANCE = new PayController();

    /** The settings in use, set by the hosting page (builder.build()). */
    public Builder builder;

    public static PayController getInstance() {
        return INSTANCE;
    }

    /** Makes the activity the one the pay pages run in. */
    public void attachActivity(Activity activity) {
        PayManager.getInstance().bindActivity(activity);
    }

    public static class Builder {
        public PayRegiestConstant source;
        public PayActionObserver observer;
        public NavCallback navCallback;

        public Builder setSource(PayRegiestConstant source) {
            this.source = source;
            return this;
        }

        public Builder setObserver(PayActionObserver observer) {
            this.observer = observer;
            return this;
        }

        public Builder setNavCallback(NavCallback navCallback) {
            this.navCallback = navCallback;
            return this;
        }

        /**
         * Applies the settings: payments from now on come from source, and the observer hears the
         * steps of the payments of that source.
         */
        public Builder build() {
            PayActionManager manager = PayActionManager.Holder.instance;
            if (source != null) {
                manager.setSource(source);
            }
            manager.putObserver(source, observer);
            return this;
        }
    }
}
