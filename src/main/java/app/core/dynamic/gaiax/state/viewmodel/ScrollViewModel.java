package app.core.dynamic.gaiax.state.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity-scoped store the GaiaX cards share: a card that opens a page from a horizontal list
 * leaves the list's view and render params here (under the list id plus "-view" and "-params"),
 * so the list can be found again when the user comes back.
 */
public class ScrollViewModel extends ViewModel {

    public final Map<String, Object> sharedData = new ConcurrentHashMap<>();
}
