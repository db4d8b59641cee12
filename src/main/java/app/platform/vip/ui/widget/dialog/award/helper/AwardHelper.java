package app.platform.vip.ui.widget.dialog.award.helper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.module.GenericModule;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.page.PageHost;

/**
 * Refreshes the VIP page card that a card "session" names (the module data's "session" object,
 * which a card hands over when its content must be fetched again, e.g. after a reward was claimed
 * or when the card comes into view): create finds the page's module carrying that session, and
 * refresh/show reload it.
 */
public class AwardHelper {
    public final GenericModule module;

    public AwardHelper(GenericModule module) {
        this.module = module;
    }

    /** The helper of the page's module whose data carries this session; null when none does. */
    public static AwardHelper create(IContext context, JSONObject session) {
        if (context == null || session == null || session.isEmpty()) {
            return null;
        }
        PageHost container = context.getPageContainer();
        if (container == null || container.getModules() == null) {
            return null;
        }
        List<IModule> modules = new ArrayList<IModule>(container.getModules());
        for (IModule module : modules) {
            if (!(module instanceof GenericModule) || module.getProperty() == null) {
                continue;
            }
            JSONObject data = module.getProperty().getData();
            Object moduleSession = data == null ? null : data.get("session");
            if (moduleSession != null && session.equals(moduleSession)) {
                return new AwardHelper((GenericModule) module);
            }
        }
        return null;
    }

    /** Fetches the card's module again. */
    public void refresh() {
        module.reload();
    }

    /** The card is in view again: its content is fetched anew. */
    public void show() {
        refresh();
    }
}
