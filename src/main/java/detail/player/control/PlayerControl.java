/*
 * Declares a loading-state query, next-page loading, pausing, refreshing, releasing and setting a
 * page URL.
 */
package detail.player.control;

public interface PlayerControl {
    boolean isLoading();

    void loadNextPage();

    void pausePlayback();

    void refresh();

    void release();

    void setPageUrl(String str);
}
