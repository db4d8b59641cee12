package app.shortvideo.util;

/**
 * The watch-time progress of the feed's benefit activity, shared by all its cards: how long the
 * activity asks the user to watch and how much has been watched, in milliseconds.
 */
public class BenefitCounter {

    private static final BenefitCounter INSTANCE = new BenefitCounter();

    /** The watch time the activity asks for. */
    public int total;
    /** The watch time counted so far. */
    public int elapsed;

    public static BenefitCounter getInstance() {
        return INSTANCE;
    }
}
