/*
 * Plain data record for one loading-cover material, filled key by key by
 * LoadingDataManager.parseMaterial from the response JSON.
 */
package player.cover.loading;

public class LoadingMaterial {
    /**
     * Only value 18 survives parseMaterials.
     */
    public int materialType;
    /**
     * A JSON string whose "url" field cacheImagesToDisk prefetches.
     */
    public String materialValue;
    public String materialShowId;
    public int materialId;
    public int targetType;
    public String targetValue;
    public boolean gray;
    /**
     * Sent by ImageLoadedListener through the exposure request once the image shows.
     */
    public String metaId;
    public String scm;
    public String trackInfo;

    /**
     * Used for debug logging. It leaves out scm and trackInfo, and prints the other fields in
     * alphabetical key order.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{gray : ");
        stringBuilder.append(gray);
        stringBuilder.append(",");
        stringBuilder.append("materialId : ");
        stringBuilder.append(materialId);
        stringBuilder.append(",");
        stringBuilder.append("materialShowId : ");
        stringBuilder.append(materialShowId);
        stringBuilder.append(",");
        stringBuilder.append("materialType : ");
        stringBuilder.append(materialType);
        stringBuilder.append(",");
        stringBuilder.append("materialValue : ");
        stringBuilder.append(materialValue);
        stringBuilder.append(",");
        stringBuilder.append("metaId : ");
        stringBuilder.append(metaId);
        stringBuilder.append(",");
        stringBuilder.append("targetType : ");
        stringBuilder.append(targetType);
        stringBuilder.append(",");
        stringBuilder.append("targetValue : ");
        stringBuilder.append(targetValue);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
