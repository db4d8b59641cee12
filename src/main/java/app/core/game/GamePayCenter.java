package app.core.game;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The state of a WeChat payment that a mini game started: whether one is in progress, whether it
 * is a recharge, the game's app id and the extra data the game wants back with the result.
 */
public class GamePayCenter {

    public static final String TAG = "GamePayCenter";

    private static final GamePayCenter INSTANCE = new GamePayCenter();

    public boolean isGamePay;

    public boolean isRecharge;

    public String appId;

    public String extra;

    public static GamePayCenter getInstance() {
        return INSTANCE;
    }

    /** Forgets the game payment once its result has been delivered. */
    public void reset() {
        isGamePay = false;
        isRecharge = false;
        appId = null;
        extra = null;
    }

    /**
     * A WeChat payment result that no game waits for. Its callers learn it from the result
     * broadcast; here it is logged and any leftover game state is cleared.
     */
    public void onPayResp(BaseResp resp) {
        if (resp != null) {
            Log.d(TAG, "onPayResp errCode:" + resp.errCode + " errStr:" + resp.errStr);
        }
        reset();
    }
}
