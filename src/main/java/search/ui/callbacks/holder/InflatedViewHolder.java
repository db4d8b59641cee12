/*
 * Base holder that inflates a layout chosen by its subclass and then lets the subclass bind child
 * views. Each constructor calls getLayoutID and initView from inside the super constructor, so
 * subclass fields are not yet initialized when those methods run.
 */
package search.ui.callbacks.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatedViewHolder {
    public View mRootView;

    public InflatedViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true and a non-null parent, inflate returns the parent itself, so
        // mRootView and findViewById then refer to the parent.
        this.mRootView = inflater.inflate(this.getLayoutID(), parent, true);
        this.initView();
    }

    public InflatedViewHolder(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        this.mRootView = inflater.inflate(this.getLayoutID(), parent, attachToRoot);
        this.initView();
    }

    public InflatedViewHolder(Context context, ViewGroup parent) {
        this.mRootView = LayoutInflater.from(context).inflate(this.getLayoutID(), parent, true);
        this.initView();
    }

    public abstract int getLayoutID();

    public abstract void initView();

    /**
     * Searches under mRootView, and the match is cast to whatever view type the caller expects.
     */
    public <T extends View> T findViewById(int id) {
        return this.mRootView.findViewById(id);
    }

    public View getRootView() {
        return this.mRootView;
    }
}
