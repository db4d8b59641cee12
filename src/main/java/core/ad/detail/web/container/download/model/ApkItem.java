package core.ad.detail.web.container.download.model;

/**
 * A downloaded app package on the download manager screen: its file, and whether it is being edited
 * (check box shown) and selected for deletion.
 */
public class ApkItem {
    public String filePath;
    public String name;
    public long size;
    public boolean editing;
    public boolean selected;

    public ApkItem(String filePath, String name, long size) {
        this.filePath = filePath;
        this.name = name;
        this.size = size;
    }
}
