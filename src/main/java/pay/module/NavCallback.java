package pay.module;

import com.youku.android.paysdk.payManager.PayRegiestConstant;

import pay.weex.bridge.PayJsBridge;

/**
 * The pay bridge a page implements, registered under the type of the page that asked for the
 * payment.
 */
public abstract class NavCallback implements PayJsBridge {

    public PayRegiestConstant registerType;
}
