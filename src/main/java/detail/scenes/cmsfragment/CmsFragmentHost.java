package detail.scenes.cmsfragment;

/**
 * The part of a detail page that hosts its CMS (card list) fragment and the playback inside it.
 */
public interface CmsFragmentHost {

    /** Stops the players of the page's cards, before the main video plays. */
    void stopPlayback();
}
