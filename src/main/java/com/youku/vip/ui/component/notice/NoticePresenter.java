/*
 * Configures a notice bar from the model's JSON. It reads announce.action to set up click handling
 * and tracking on the root view, then reads announce.title to either show a scrolling single-line
 * title or hide the whole bar. Both reads go through NoticeModel.data, and a missing key or null
 * data is caught, which gives a null action or an empty title.
 */
package com.youku.vip.ui.component.notice;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import vip.action.VipActionHelper;
import app.vip.notice.NoticeClickListener;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class NoticePresenter extends AbsPresenter<NoticeModel, NoticeView, ComponentItem>
        implements NoticeContract$Presenter<NoticeModel, ComponentItem> {
    public NoticePresenter(String name, String type, View view, IService service, String config) {
        super(name, type, view, service, config);
    }

    public NoticePresenter(String name, String type, View view, IService service, JSONObject config) {
        super(name, type, view, service, config);
    }

    public NoticePresenter(String name, String type, View view, IService service, Map config) {
        super(name, type, view, service, config);
    }

    public NoticePresenter(NoticeModel noticeModel, NoticeView noticeView, IService service, String config) {
        super(noticeModel, noticeView, service, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        NoticeView view = this.mView;
        NoticeModel noticeModel = this.mModel;
        JSONObject action;
        // Any exception leaves action null. Tracking and the click listener are still installed,
        // and they receive that null.
        try {
            action = noticeModel.data.getJSONObject("announce").getJSONObject("action");
        } catch (Exception e) {
            e.printStackTrace();
            action = null;
        }
        // 曝光
        VipActionHelper.trackViewAll(view.rootView, action);
        // 点击
        view.rootView.setOnClickListener(new NoticeClickListener(view, action));

        NoticeView view2 = this.mView;
        NoticeModel noticeModel2 = this.mModel;
        String title = "";
        // If the title is missing, it stays an empty string, so the bar is hidden below.
        try {
            title = noticeModel2.data.getJSONObject("announce").getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        view2.rootView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            view2.rootView.setVisibility(View.GONE);
        } else {
            view2.rootView.setVisibility(View.VISIBLE);
            view2.titleText.setText(title);
            // Marquee scrolling needs a single line and a selected view. A repeat limit of -1
            // makes the text scroll without end.
            view2.titleText.setSingleLine();
            view2.titleText.setSelected(true);
            view2.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view2.titleText.setMarqueeRepeatLimit(-1);
            view2.iconView.setText(Html.fromHtml(""));
        }
    }
}
