package com.youku.framework.core.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;

/**
 * A fragment that is the view V of an MVP pair: it shows the layout getLayoutResId names and
 * talks to its presenter P, which is null until one is set.
 */
public abstract class BaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

    public P presenter;

    /** The layout the fragment shows. */
    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }
}
