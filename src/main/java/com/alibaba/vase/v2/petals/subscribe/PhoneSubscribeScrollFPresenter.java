/*
 * F-style subscribe scroll presenter. It reports itself as not being a subscribe scroll presenter,
 * and its updateMoreView does nothing. The more action is instead triggered by a long press on the
 * whole card. The more view is looked up by id in the render view each time it is needed.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.graphics.Rect;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class PhoneSubscribeScrollFPresenter extends PhoneSubscribeScrollBasePresenter {

    public PhoneSubscribeScrollFPresenter(String scrollType, String bizKey, View view, IService iService, String viewCacheTag) {
        super(scrollType, bizKey, view, iService, viewCacheTag);
    }

    @Override
    public void bindTitleAndReasons() {
        super.bindTitleAndReasons();
    }

    @Override
    public boolean isSubscribeScrollPresenter() {
        // Every path returns false, whether or not data and items exist.
        if (this.mData == null) {
            return false;
        }
        if (this.mData.getComponent() == null || this.mData.getComponent().getItems() == null) {
            return false;
        }
        this.mData.getComponent().getItems().size();
        return false;
    }

    @Override
    public final int getItemsPerRow() {
        return 161;
    }

    @Override
    public View getMoreView() {
        // Returns null before a view or render view exists, so callers must handle a missing more
        // view.
        if (this.mView == null || this.mView.getRenderView() == null) {
            return null;
        }
        return this.mView.getRenderView().findViewById(R.id.feedback_arch_view);
    }

    @Override
    public void updateLongClick() {
        if (this.mView != null && this.mView.getRenderView() != null) {
            this.mView.getRenderView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PhoneSubscribeScrollFPresenter phoneSubscribeScrollFPresenter = PhoneSubscribeScrollFPresenter.this;
                    View renderView = phoneSubscribeScrollFPresenter.mView.getRenderView();
                    boolean notFullyVisible = true;
                    if (renderView != null) {
                        Rect rect = new Rect();
                        // The card counts as fully visible only when its on-screen rectangle is at
                        // least as large as its measured size. A card that is partly scrolled off
                        // ignores the long press.
                        if (renderView.getGlobalVisibleRect(rect) && rect.width() >= renderView.getMeasuredWidth() && rect.height() >= renderView.getMeasuredHeight()) {
                            notFullyVisible = false;
                        }
                    }
                    if (notFullyVisible) {
                        // Returning false leaves the long press unconsumed, so other handlers can
                        // act on it.
                        return false;
                    }
                    if (PhoneSubscribeScrollFPresenter.this.moreClickListener != null) {
                        // The long-pressed view is passed as the click source, and the press is
                        // consumed even when no listener is set.
                        PhoneSubscribeScrollFPresenter.this.moreClickListener.onClick(view);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void updateMoreView() {
    }
}
