package app.arch.sdk.ad.internal.stats;

/**
 * Texts of the recommendation reasons shown on feed items.
 */
public class AdStatsReporter {

    /** The reason text as shown: without the blanks and line breaks around it; null stays null. */
    public static String normalizeText(String text) {
        return text == null ? null : text.trim();
    }
}
