package com.youku.upgc.onearch.base.fragment;

import com.youku.arch.page.BaseFragment;

/**
 * Base of the UPGC (uploader and PGC content) pages: a list page whose request builder the page
 * kind gives; its settings object binds to it (see UPGCFragment).
 */
public abstract class UPGCBaseFragment extends BaseFragment {
}
