/*
 * Lists the view operations that ChildSinglePresenter.init calls, every one of them: title,
 * subtitle, more and button text setters, the more and footer click hooks, a count display, and
 * the RecyclerView that receives the item adapter.
 */
package com.alibaba.vase.v2.petals.child.single.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface ChildSingleContract$View<P extends ChildSingleContract$Presenter> extends IContract$View<P> {

    public abstract void setTitleAndCount(String title, int count);

    public abstract void setFooterClickListener(View.OnClickListener onClickListener);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitleAndSubtitle(String title, String subtitle);

    public abstract void setMoreText(String text);

    public abstract void setMoreClickListener(View.OnClickListener onClickListener);

    public abstract void showCount(int count);

    public abstract RecyclerView getRecyclerView();

    public abstract void setButtonText(String text);
}
