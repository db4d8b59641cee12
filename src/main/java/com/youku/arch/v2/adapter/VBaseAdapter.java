package com.youku.arch.v2.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import app.core.arch.page.view.ViewTypeSupport;

import com.youku.arch.v2.core.IContext;

import java.util.List;

/**
 * Base adapter of one block of a page list (laid out by a virtual layout manager through its
 * layout helper). Holds the block's data, how many of them it shows, its page context and view
 * type config, the layout and holder class registered per view type, and an optional inner
 * adapter for nested lists.
 */
public abstract class VBaseAdapter<DATA, VH extends VBaseHolder> extends DelegateAdapter.Adapter<VH> {
    protected final Context mContext;
    protected IContext mPageContext;
    protected LayoutHelper mLayoutHelper;
    protected List<DATA> mData;
    /** Items shown; -1 shows every data item. */
    protected int mItemCount = -1;
    /** Items rendered at most; -1 for no limit. */
    protected int mRenderCount = -1;
    /** Index of the first data item rendered, for blocks that page through their data. */
    protected int mRenderStart;
    protected int mLevel;
    protected ViewTypeSupport mConfig;
    protected VBaseAdapter mInnerAdapter;
    protected final SparseIntArray mLayoutResIds = new SparseIntArray();
    protected final SparseArray<Class<? extends VBaseHolder>> mHolderClasses = new SparseArray<>();

    public VBaseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public LayoutHelper getLayoutHelper() {
        return mLayoutHelper;
    }

    public VBaseAdapter<DATA, VH> setLayoutHelper(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
        return this;
    }

    public List<DATA> getData() {
        return mData;
    }

    public VBaseAdapter<DATA, VH> setData(List<DATA> data) {
        this.mData = data;
        return this;
    }

    public VBaseAdapter<DATA, VH> setItemCount(int itemCount) {
        this.mItemCount = itemCount;
        return this;
    }

    public void setRenderCount(int renderCount) {
        this.mRenderCount = renderCount;
    }

    public int getRenderStart() {
        return mRenderStart;
    }

    public void setRenderStart(int renderStart) {
        this.mRenderStart = renderStart;
    }

    public VBaseAdapter<DATA, VH> setLevel(int level) {
        this.mLevel = level;
        return this;
    }

    public int getLevel() {
        return mLevel;
    }

    public VBaseAdapter<DATA, VH> setConfig(ViewTypeSupport config) {
        this.mConfig = config;
        return this;
    }

    public VBaseAdapter<DATA, VH> setPageContext(IContext pageContext) {
        this.mPageContext = pageContext;
        return this;
    }

    public IContext getPageContext() {
        return mPageContext;
    }

    public void setInnerAdapter(VBaseAdapter innerAdapter) {
        this.mInnerAdapter = innerAdapter;
    }

    public VBaseAdapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /** The layout inflated for a view type. */
    public void setLayoutResId(int viewType, int layoutResId) {
        mLayoutResIds.put(viewType, layoutResId);
    }

    /** The holder class built for a view type. */
    public void setHolderClass(int viewType, Class<? extends VBaseHolder> holderClass) {
        mHolderClasses.put(viewType, holderClass);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }

    /**
     * The data size from the render start, cut to the set item count and render count when those
     * are set.
     */
    @Override
    public int getItemCount() {
        int count = mData == null ? 0 : mData.size();
        if (mItemCount >= 0) {
            count = Math.min(count, mItemCount);
        }
        count = Math.max(0, count - mRenderStart);
        if (mRenderCount >= 0) {
            count = Math.min(count, mRenderCount);
        }
        return count;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setPageContext(mPageContext);
        int index = position + mRenderStart;
        if (mData != null && index >= 0 && index < mData.size()) {
            holder.setData(mData.get(index));
            holder.initData();
        }
    }
}
