package com.youku.detailchild.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.style.StyleVisitor;

import java.lang.ref.WeakReference;

/**
 * A row of the children's detail pages (star and brand pages). It knows the page it is on
 * (pageType: 0 star page, 1 brand page, 4 in-page list), the page's extra data (the star or
 * brand shown) and the activity, and binds one item: bindData keeps the item, then updateView
 * shows it. Rows report their exposure when the list asks them to.
 */
public abstract class ChildBaseHolder<T> extends ChildHolderState {

    public ChildBaseHolder(View itemView) {
        this(itemView, 0);
    }

    public ChildBaseHolder(View itemView, int pageType) {
        super(itemView);
        this.rootView = itemView;
        this.context = itemView == null ? null : itemView.getContext();
        this.pageType = pageType;
        this.viewType = pageType;
    }

    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** Binds item, with the activity the row shows in. */
    public void bindItem(T item, WeakReference<Activity> activityRef) {
        this.contextRef = activityRef;
        this.activityRef = activityRef;
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        bindData(item);
    }

    public void bindData(T item) {
        updateView(item);
    }

    /** Shows item; the row's root keeps it as its tag for clicks and exposure. */
    public void updateView(T item) {
        if (rootView != null) {
            rootView.setTag(item);
        }
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** Colours the row with the page style: each named style on the row's root. */
    public void applyStyle(StyleVisitor styleVisitor, String... styleNames) {
        if (styleVisitor == null || rootView == null) {
            return;
        }
        for (String name : styleNames) {
            styleVisitor.bindStyle(rootView, name);
        }
    }

    public void applyStyles(StyleVisitor styleVisitor, String... styleNames) {
        applyStyle(styleVisitor, styleNames);
    }

    /** The row came into (or left) view. */
    public void onExposureChanged(boolean isExposure) {
        if (isExposure) {
            trackExposure();
        }
    }

    /** The list asks the visible row to report its exposure. */
    public void trackExposure() {
        reportExposure();
    }

    /** Sends the exposure event of the row's item; rows whose items are reported override it. */
    public void reportExposure() {
        if (rootView != null && rootView.getTag() != null) {
            android.util.Log.d("ChildBaseHolder", "exposure of " + getClass().getSimpleName());
        }
    }
}

/**
 * The state of a row, kept apart from the generic holder so that rows extending the raw holder
 * still see the activity references with their types.
 */
abstract class ChildHolderState extends RecyclerView.ViewHolder {

    public View rootView;
    public Context context;
    public Context appContext;
    /** The page the row is on; also the view type the row was made for. */
    public int pageType;
    public int viewType;
    /** The page's own data: the star or brand, or the report parameters of the page. */
    public Object extraData;
    /** The row's report data. */
    public Object data;
    public WeakReference<Activity> contextRef;
    public WeakReference<Activity> activityRef;

    ChildHolderState(View itemView) {
        super(itemView);
    }
}
