/*
 * Two no-argument callbacks, onEnter and onExit, for implementers to fill.
 */
package banner.ad.card;

/**
 * 状态回调
 */
public interface StateCallback {

    public void onEnter();

    public void onExit();
    
}
