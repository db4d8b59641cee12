package com.youku.personchannel.fragment;

import androidx.fragment.app.Fragment;

/**
 * The content of the face recognition page, attached by RecognizeFaceActivity to its container.
 */
public class RecognizeFaceFragment extends Fragment {
}
