package com.youku.android.youkusetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.common.api.account.LoginHelper;

import com.youku.ui.YoukuFragment;

/**
 * The settings sub-page choosing the user's area; the choice is kept in the "settings_area"
 * preferences and shown on the area row.
 */
public class SettingItemAreaFragment extends YoukuFragment {

    public static final String PREFS = "settings_area";
    public static final String KEY = "area_name";
    public static final String[] AREAS = {"中国大陆", "中国香港", "中国澳门", "中国台湾", "海外"};

    /** The chosen area; the first one until the user picks. */
    public static String getAreaName() {
        String area = LoginHelper.getString(PREFS, KEY, AREAS[0]);
        return area == null || area.isEmpty() ? AREAS[0] : area;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(inflater.getContext());
        group.setOrientation(RadioGroup.VERTICAL);
        String current = getAreaName();
        for (final String area : AREAS) {
            RadioButton button = new RadioButton(inflater.getContext());
            button.setText(area);
            button.setId(View.generateViewId());
            group.addView(button);
            if (area.equals(current)) {
                button.setChecked(true);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginHelper.putString(PREFS, KEY, area);
                }
            });
        }
        return group;
    }
}
