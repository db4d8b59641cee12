package app.discover.person.floating;

import com.youku.discover.presentation.sub.person.PersonFloatFragment;

/**
 * Binds a PersonFloatFragment to the IndicatorListener type, which declares no methods, so only
 * the fragment reference is held.
 */
public class FragmentHolder implements FloatingIndicator.IndicatorListener {
    public final PersonFloatFragment fragment;

    public FragmentHolder(PersonFloatFragment fragment) {
        this.fragment = fragment;
    }
}
