/*
 * Wraps a legacy game component and an argument list into a Runnable that, when run, passes the
 * list to the component's host call under the name "callback", with null as the third argument.
 */
package kraken.component.game;

import com.youku.kraken.component.game.LegacyCCGameComponent;

import java.util.List;

public class GameCallbackTask implements Runnable {

    public final LegacyCCGameComponent component;

    public final List args;

    public GameCallbackTask(LegacyCCGameComponent component, List args) {
        this.component = component;
        this.args = args;
    }

    @Override
    public void run() {
        component.callHost("callback",args,null);
    }
}
