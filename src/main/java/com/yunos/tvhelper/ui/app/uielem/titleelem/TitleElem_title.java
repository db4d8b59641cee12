package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.titlebar.BaseTitleElem;

/**
 * The title of a titlebar: a text between an optional left and right image. A title set before the
 * view exists is shown once it does.
 */
public class TitleElem_title extends BaseTitleElem {
    /** Whether the titlebar shows its divider under this title. */
    public boolean showDivider = true;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built in code with the children TitleElemView_title expects: left image, text, right image.
        TitleElemView_title view = new TitleElemView_title(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.addView(new ImageView(inflater.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(inflater.getContext());
        text.setSingleLine(true);
        text.setTextSize(17);
        view.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(new ImageView(inflater.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getTitlebar() != null && UiAppDef.TitlebarStyle.DEFAULT != getTitlebar().getStyle()) {
            rootViewAs(TitleElemView_title.class).setTitleColor(R.color.textcolor_title_dark);
        } else {
            rootViewAs(TitleElemView_title.class).setTitleColor(R.color.textcolor_title_default);
        }
        rootViewAs(TitleElemView_title.class).setTitle(title);
    }

    public void setTitle(String title) {
        this.title = title;
        if (stat.haveView()) {
            rootViewAs(TitleElemView_title.class).setTitle(title);
        }
    }
}
