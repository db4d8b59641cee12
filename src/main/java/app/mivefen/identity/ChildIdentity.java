package app.mivefen.identity;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler on which the adolescent-mode tips are posted.
 */
public class ChildIdentity {
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A price given in fen as yuan, without trailing zeros: 1500 gives "15", 1590 gives "15.9",
     * 1599 gives "15.99".
     */
    public static String formatPrice(int fen) {
        return new java.math.BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
