package com.youku.newdetail.ui.fragment;

/**
 * The detail page's player fragment in simple detail mode (the downgraded page): the same player
 * fragment, chosen as its own type so that the page and its parts can tell the two modes apart.
 */
public class SimpleDetailPlayerFragment extends DetailPlayerFragment {
}
