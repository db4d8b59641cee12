package app.player2;

/**
 * Told about track (bit stream) switch info: what is the info code (2016 for an ABR switch),
 * arg1/arg2/obj its data, and time the timestamp or -1 when none.
 */
public interface TrackSwitch {

    void onInfo(int what, int arg1, int arg2, Object obj, long time);
}
