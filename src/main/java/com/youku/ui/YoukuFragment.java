package com.youku.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's plain settings and message pages: an AndroidX fragment that its subclasses
 * fill through the usual lifecycle callbacks.
 */
public class YoukuFragment extends Fragment {
}
