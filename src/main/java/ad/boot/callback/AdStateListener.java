/*
 * Empty interface; BootAdManager keeps an instance of it in dialogSetting.
 */
package ad.boot.callback;

public interface AdStateListener {
}
