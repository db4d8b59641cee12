package com.media.arch.base.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.base.fragment.BaseFragment2;

/**
 * An activity that shows one page fragment; the subclass decides how a new page replaces the one
 * shown.
 */
public abstract class BaseFragmentBase<T extends BaseFragment2> extends AppCompatActivity {

    /** The page shown; null until replaceFragment has installed one. */
    public T mBaseFragment;

    public Context getContext() {
        return this;
    }

    public abstract void replaceFragment(T baseFragment);
}
