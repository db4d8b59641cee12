package core.modules.discover.app.ui.page.tab;

/**
 * A discover tab whose content depends on the child's age.
 */
public interface AgeAwareTab {

    /** The age was changed; the tab reloads for it. */
    void setAgeChanged();
}
