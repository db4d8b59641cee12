package app.search.sdk.arch.page;

/**
 * A fragment that shows search results: it names the channel its requests go to and the prefix
 * of the tokens its exposures are recorded under.
 */
public interface SearchFragment {
    String getExposureTokenPrefix();

    String getChannelId();
}
