package common.library.android.app.base.api.util;

/**
 * The key a popup saw pressed and waits to see released; 0 while no key is held.
 */
public class MaterialResult {
    public int keyCode;
}
