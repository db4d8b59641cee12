/*
 * Mutable page descriptor; -1 indexes and an empty tag mean not set.
 */
package app.boot.model;

import android.app.Activity;

public class PageInfo {
    public int pageIndex = -1;
    public int tabIndex = -1;
    public Activity activity;
    public String pageTag = "";
}
