/*
 * Text element for the title bar: a TextView root whose color follows the bar's style. Text and a
 * click listener set before the view exists are stored in text and clickListener2, then applied in
 * onViewCreated after the style color.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.Preconditions;
import app.util2.StringUtils;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.titlebar.BaseTitleElem;

public class TitleElem_text extends BaseTitleElem {

    /*
     * derived data
     */

    public String text;
    /**
     * This class's setClickListener stores early listeners here, not in the inherited
     * clickListener, so the base onViewCreated finds none and this class applies them.
     */
    public View.OnClickListener clickListener2;

    /*
     * derived methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.titleelem_text, container, false);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        Preconditions.check(listener != null);

        if (stat.haveView()) {
            rootView().setOnClickListener(listener);

        } else {
            clickListener2 = listener;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getTitlebar goes through the activity, so the element must be attached to an activity
        // that has a title bar. Any style other than the three below fails the precondition.
        if (UiAppDef.TitlebarStyle.DEFAULT == getTitlebar().getStyle()) {
            rootViewAs(TextView.class).setTextColor(getResources().getColorStateList(R.color.textcolor_title_default));
        } else if (UiAppDef.TitlebarStyle.DARK == getTitlebar().getStyle()) {
            rootViewAs(TextView.class).setTextColor(getResources().getColorStateList(R.color.textcolor_title_dark));
        } else if (UiAppDef.TitlebarStyle.DARK_2 == getTitlebar().getStyle()) {
            rootViewAs(TextView.class).setTextColor(getResources().getColorStateList(R.color.textcolor_title_dark2));
        } else Preconditions.check(false);

        // Empty stored text is skipped because setText2 rejects it.
        if (StringUtils.isNotEmpty(text)) {
            setText2(text);
            // Cleared so the stored text is applied only once.
            text = null;
        }

        if (null != clickListener2) {
            setClickListener(clickListener2);
            clickListener2 = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * impl public ops
     */

    public void setText2(String text) {
        // Empty text fails the precondition.
        Preconditions.check(StringUtils.isNotEmpty(text));
        if (stat.haveView()) {
            rootViewAs(TextView.class).setText(text);

        } else {
            this.text = text;
        }
    }

    public void setTextColorRes(int colorId) {
        // Without a view the color is not stored, and the next onViewCreated sets the style color.
        if (stat.haveView()) {
            rootViewAs(TextView.class).setTextColor(getResources().getColorStateList(colorId));
        }
    }

}
