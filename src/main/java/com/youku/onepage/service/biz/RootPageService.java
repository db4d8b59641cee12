package com.youku.onepage.service.biz;

import android.app.FragmentManager;

import app.core.service.base.ServiceComponent;

/** The service of a page's root: the fragment manager its views live in. */
public interface RootPageService extends ServiceComponent {
    FragmentManager getFragmentManager();
}
