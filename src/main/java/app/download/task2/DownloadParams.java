package app.download.task2;

/**
 * One file of an app-bundle download: where it comes from, where it goes (dir + "/" + fileName),
 * its expected md5 and size (bytes, 0 when unknown), and whether it may use the zero-rated
 * download.
 */
public class DownloadParams {
    public String url;
    public String dir;
    public String fileName;
    public String md5;
    public long size;
    public boolean useZeroDownload;
}
