// Stand-in for the comic SDK's base fragment (com.ali.comic.baseproject.ui.fragment.base): the
// fragments the comic pages show in tabs.
package com.ali.comic.baseproject.ui.fragment.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
