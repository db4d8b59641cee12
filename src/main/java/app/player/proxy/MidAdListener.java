/*
 * Callbacks for mid-ad loading, and for ad play start and end at a position.
 */
package app.player.proxy;

public interface MidAdListener {
    void onLoadingMidADStart();

    boolean onStartPlayMidAD(int position);

    boolean onEndPlayMidAD(int position);
}
