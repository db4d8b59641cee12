package app.core.flags.comment.menu.action.mtop;

import app.core.mtop.MtopProvider;

/** Makes sure the gateway client is set up (once) before the comment menu's requests go out. */
public class MtopSetup {
    private static volatile MtopSetup instance;

    private MtopSetup() {
        MtopProvider.init();
    }

    public static MtopSetup getInstance() {
        if (instance == null) {
            synchronized (MtopSetup.class) {
                if (instance == null) {
                    instance = new MtopSetup();
                }
            }
        }
        return instance;
    }
}
