package app.sport.common;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import app.action.ActionRouter2;

/** Runs the actions of the sport cards (jumps to rooms, pages, links) through the app's router. */
public class SportsActions {

    public static void handleAction(IService service, Action action) {
        ActionRouter2.route(service, action);
    }
}
