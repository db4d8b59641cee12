package app.core.interact.reaction.share;

/** The text of a reaction share: the shared item's id and its description. */
public class QualityAdapter {
    public String itemId;
    public String description;

    public QualityAdapter(String itemId, String description) {
        this.itemId = itemId;
        this.description = description;
    }
}
