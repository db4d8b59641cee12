package app.vendor.update.dialog;

/**
 * What the update dialog shows: title, description, the new version, and whether the update is
 * forced (the dialog then offers no way to decline).
 */
public class UpdateDialog {
    public String title;
    public String description;
    public String version;
    public boolean forceUpdate;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
