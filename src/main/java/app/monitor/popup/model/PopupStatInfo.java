/*
 * Holds the fields of one popup-menu monitor record, with stage starting at the request code and
 * businessType at 1.
 */
package app.monitor.popup.model;

import app.monitor.popup.PopupMenuMonitor;

public class PopupStatInfo {
    public int stage = PopupMenuMonitor.STAGE_COMMIT_REQUEST;
    public int businessType = 1;
    public String scene;
    public String contentId;
    public String request;
    public String response;
    public boolean topOperate;
    public boolean success;
}
