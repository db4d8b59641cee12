/*
 * Base for ad adapters: each adapter owns its own observer list, and its view holder type wraps an
 * item view with a helper that looks up child views by id.
 */
package app.feed.picturetext;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;

/**
 * 图文广告数据Adapter的基类
 * <p>
 */
public abstract class AdAdapterBase<VH extends AdAdapterBase.ViewHolderBase> {


    /**
     * 事件监听器列表
     */
    public AdObserverList observers = new AdObserverList();


    public abstract static class ViewHolderBase {

        public View itemView;

        public AdFlagCloseView closeView;

        public ViewHolderBase(View view) {
            this.itemView = view;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            // Returns null without searching when no item view was supplied.
            if (itemView == null) return null;
            return (T) itemView.findViewById(id);
        }

    }

}
