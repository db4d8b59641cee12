package app.core.cashier;

/**
 * How the current WeChat payment was started: 1 when the payment page started it, so the result
 * goes back to that page; any other value for payments started elsewhere (mini games, web pages).
 */
public class PayModeHolder {

    public static final int MODE_PAY_PAGE = 1;

    public static int mode;
}
