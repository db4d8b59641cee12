package lib.shared.alix;

/** Told by the engine when an ad period counts down, starts or ends (adType tells pre, mid or post). */
public interface OnAdEventListener {
    void onAdCountDown(int count);

    void onAdStart(int value, int adType);

    void onAdEnd(int value, int adType);
}
