package com.youku.planet.player.common.uiframework;

import androidx.fragment.app.Fragment;

/**
 * Base of the comment (planet) pages: an AndroidX fragment that its subclasses fill through the
 * usual lifecycle callbacks.
 */
public class BaseFragment extends Fragment {
}
