package app.player.recommend.list.model;

import java.util.ArrayList;

/**
 * The recommend list of the playing video; later pages are added to the same item list.
 */
public class RecommendData {
    public ArrayList<RecommendItem> items = new ArrayList<>();

    public ArrayList<RecommendItem> getItems() {
        return items;
    }
}
