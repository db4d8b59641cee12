package app.core.page.common.arch.module.prepage;

/**
 * A page module that can load the page before its first one (a directory page), e.g. the
 * earlier episodes of a series feed.
 */
public interface PrePageModule {
    /** Whether there is a page before the first loaded one. */
    boolean hasPrePage();

    /** Starts loading that page; true when a load was started. */
    boolean loadPrePage();
}
