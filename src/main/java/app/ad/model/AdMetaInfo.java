/*
 * Plain data holder for an asset's url, file name, md5 and ratio.
 */
package app.ad.model;

public class AdMetaInfo {
    public String url;

    public String fileName;

    public String md5;

    public double ratio;
}
