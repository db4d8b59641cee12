package app.xad.sdk.fenmenix.detail;

/**
 * Common type of the listeners an ad view reports its show, click and close to; each kind of ad
 * listener (e.g. fenmenix.ui.FenmeNixListener) declares its own callbacks on top of it.
 */
public interface BaseAdListener {
}
