package core.app.util.common;

import app.action.ActionRouter2;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

/** Runs a card's action (see ActionRouter2). */
public class ActionHelper {
    public static void doAction(IService service, Action action) {
        ActionRouter2.doAction(service, action);
    }
}
