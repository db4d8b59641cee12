package app.ui.feed.base.ut;

import java.util.HashMap;

/** A page as analytics names it: its page name, spm and the extra parameters of its events. */
public interface UtPage {
    String getUTPageName();

    String getUTPageSPM();

    HashMap<String, String> getExtraParams();
}
