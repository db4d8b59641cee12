package com.youku.phone.freeflow;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.youku.phone.freeflow.model.CarrierType;

/**
 * Free-data ("free flow") plans: which carrier the SIM belongs to and whether the user has that
 * carrier's free-data plan. A plan is known only from the carrier's order service, which this
 * build does not reach, so no user counts as subscribed and traffic is never reported free.
 */
public class YoukuFreeFlowApi {
    private static final String TAG = "YoukuFreeFlowApi";
    private static volatile YoukuFreeFlowApi sInstance;
    private static boolean toastShowAble = true;

    private Context context;
    private boolean mobileRelateShip;
    private boolean unicomRelateShip;
    private boolean telecomRelateShip;

    public static YoukuFreeFlowApi getInstance() {
        if (sInstance == null) {
            synchronized (YoukuFreeFlowApi.class) {
                if (sInstance == null) {
                    sInstance = new YoukuFreeFlowApi();
                }
            }
        }
        return sInstance;
    }

    public void setup(Application application) {
        context = application.getApplicationContext();
        Log.i(TAG, "carrier: " + carrier());
    }

    CarrierType carrier() {
        if (context == null) {
            return CarrierType.UNKNOWN;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? CarrierType.UNKNOWN : CarrierType.fromOperator(tm.getSimOperator());
    }

    /** The free-data state for a play scene ("onDemand", "live", ...). */
    public static YKFreeFlowResult getFreeFlowResult(String scene) {
        YoukuFreeFlowApi api = getInstance();
        CarrierType carrier = api.carrier();
        return new YKFreeFlowResult(carrier, api.isRelateShip(carrier));
    }

    private boolean isRelateShip(CarrierType carrier) {
        switch (carrier) {
            case MOBILE:
                return mobileRelateShip;
            case UNICOM:
                return unicomRelateShip;
            case TELECOM:
                return telecomRelateShip;
            default:
                return false;
        }
    }

    /** Whether the user has China Mobile's free-data plan. */
    public boolean isMobileRelateShip() {
        return mobileRelateShip;
    }

    public boolean isUnicomRelateShip() {
        return unicomRelateShip;
    }

    public boolean isTelecomRelateShip() {
        return telecomRelateShip;
    }

    /** Unicom's "Wo" plan. */
    public boolean isRelateShipWo() {
        return unicomRelateShip;
    }

    /** Whether any plan the user has is a standard (not trial) one. */
    public boolean isRelateShipChangStandard() {
        return mobileRelateShip || unicomRelateShip || telecomRelateShip;
    }

    public static void setToastShowAble(boolean showAble) {
        toastShowAble = showAble;
    }

    /** Tells the user that playback is on free data, when it is. */
    public static void toast() {
        YKFreeFlowResult result = getFreeFlowResult(null);
        if (toastShowAble && result.isFreeFlow()) {
            Log.i(TAG, "playing on free data: " + result.getCarrierType().chinaName);
        }
    }
}
