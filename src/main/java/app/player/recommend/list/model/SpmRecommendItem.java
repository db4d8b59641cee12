package app.player.recommend.list.model;

/**
 * A recommended item that carries its own tracking data: the click's arg1, the spm C and D parts
 * (D by the item's position) and the server's track info.
 */
public interface SpmRecommendItem extends RecommendItem {

    String getArg1();

    String getSpmC();

    String getSpmD(int position);

    String getTrackInfo();
}
