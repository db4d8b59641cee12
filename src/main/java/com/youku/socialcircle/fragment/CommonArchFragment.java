package com.youku.socialcircle.fragment;

import android.content.Context;
import android.os.Bundle;

import com.youku.arch.page.BaseFragment;

/**
 * Base of the social pages built on the common page architecture: the fragment's arguments go into
 * the page bundle once it is attached, where the page's loader and components read them.
 */
public abstract class CommonArchFragment extends BaseFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initArgument();
    }

    /** The social pages have no layout resource: their content is a plain list the page fills. */
    public static final int LIST_ID = android.R.id.list;

    @Override
    public android.view.View getPreContentView(android.view.ViewGroup contentView) {
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(getContext());
        list.setId(LIST_ID);
        return list;
    }

    @Override
    public int getRecyclerViewResId() {
        return LIST_ID;
    }

    /** Copies the fragment's arguments into the page bundle. */
    public void initArgument() {
        Bundle args = getArguments();
        if (args != null && getPageContext() != null && getPageContext().getBundle() != null) {
            getPageContext().getBundle().putAll(args);
        }
    }
}
