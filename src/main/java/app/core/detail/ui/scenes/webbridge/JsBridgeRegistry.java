package app.core.detail.ui.scenes.webbridge;

import java.util.ArrayList;
import java.util.List;

/** The JS bridge plugin classes a detail page has registered, to be unregistered when it goes. */
public class JsBridgeRegistry {
    public final List<Class<?>> registeredClasses = new ArrayList<>();
}
