/*
 * Holds the three child views of the head-keyword row. They are looked up once by id in the
 * constructor and then read directly by the presenter.
 */
package com.alibaba.vase.v2.petals.child.head_keyword;

import android.view.View;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKTextView;

public class ChildHeadKeywordView extends CView<ChildHeadKeywordPresenter> {

    public TUrlImageView leftIcon;
    public YKTextView title;
    public TUrlImageView navIcon;

    public ChildHeadKeywordView(View view) {
        super(view);
        leftIcon = view.findViewById(R.id.left_icon);
        title = view.findViewById(R.id.title);
        navIcon = view.findViewById(R.id.nav_icon);
    }
}
