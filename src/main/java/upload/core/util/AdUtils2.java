package upload.core.util;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Analytics of the play-history page: clicks on its controls and the loading of further pages.
 */
public class AdUtils2 {

    public static final String PAGE_NAME = "page_playhistory";

    /** A click on the control named name, reported with its spm. */
    public static void track(String name, String spm) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        ServiceFacade.utControlClick(PAGE_NAME, name, args);
    }

    /** The list asked for its page pageNumber (1 is the first). */
    public static void reportSceneEvents(int pageNumber) {
        HashMap<String, String> args = new HashMap<>();
        args.put("pageNumber", String.valueOf(pageNumber));
        ServiceFacade.sendCustomEvent(PAGE_NAME, 19999, "loadMore", String.valueOf(pageNumber), "", args);
    }
}
