package pay.router.action;

/** Hears whether a pay view finished loading (true) or failed (false). */
public interface PayResultListener {

    void onResult(boolean result);
}
