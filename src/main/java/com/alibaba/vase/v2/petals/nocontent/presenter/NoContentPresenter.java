/*
 * Fills the no-content card's error widget when the card is bound. init picks one of two messages
 * from the result of NetworkStatusHelper.e(), then clears the widget's click handlers so the card
 * only shows text.
 */
package com.alibaba.vase.v2.petals.nocontent.presenter;

import android.view.View;

import anet.channel.status.NetworkStatusHelper;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$Model;
import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$Presenter;
import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKPageErrorView;

public class NoContentPresenter extends AbsPresenter<NoContentContract$Model, NoContentContract$View,
ComponentItem> implements NoContentContract$Presenter<NoContentContract$Model, ComponentItem> {

    public NoContentPresenter(String pageName, String pageType, View view, IService service, String token) {
        super(pageName, pageType, view, service, token);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        // The error widget is null when the layout lacks R.id.feed_empty_view; the card is then
        // left blank instead of throwing.
        if (this.mView != null && this.mView.getErrorView() != null) {
            YKPageErrorView pageErrorView = this.mView.getErrorView();
            // A true result yields the no-content text with type 2; false yields the not-connected
            // text with type 1.
            boolean netCheck = NetworkStatusHelper.e();
            pageErrorView.showError(netCheck ? "未获取到内容"
                    : "您还没有连接网络",
                    netCheck ?
                            2 :
                            1);
            // Both handlers are set to null so no refresh or tap action from an earlier bind stays
            // attached.
            pageErrorView.setOnRefreshClickListener(null);
            pageErrorView.setOnClickListener(null);
        }
    }
}
