package com.youku.android.youkusetting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.hihonor.youku.video.R;
import com.youku.service.download.DownloadManager;
import com.youku.ui.YoukuFragment;

import app.settings.listener.HighClickListener;
import app.settings.listener.StandardClickListener;
import app.settings.listener.SuperClickListener;
import app.settings.listener.UltraHdClickListener;

/**
 * The settings sub-page choosing the default download definition. Download formats: 0 standard,
 * 1 super, 2 high, 4 1080p.
 */
public class SettingItemDefinitionFragment extends YoukuFragment {
    public RadioButton standardButton;
    public RadioButton highButton;
    public RadioButton superButton;
    public RadioButton ultraHdButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment_definition, container, false);
        standardButton = (RadioButton) view.findViewById(R.id.setting_definition_standard);
        highButton = (RadioButton) view.findViewById(R.id.setting_definition_high);
        superButton = (RadioButton) view.findViewById(R.id.setting_definition_super);
        ultraHdButton = (RadioButton) view.findViewById(R.id.setting_definition_ultra_hd);
        DownloadManager downloadManager = DownloadManager.getInstance();
        standardButton.setOnClickListener(new StandardClickListener(this, downloadManager));
        highButton.setOnClickListener(new HighClickListener(this, downloadManager));
        superButton.setOnClickListener(new SuperClickListener(this, downloadManager));
        ultraHdButton.setOnClickListener(new UltraHdClickListener(this, downloadManager));
        clearAllChecked(this);
        switch (downloadManager.getDownloadFormat()) {
            case 0:
                standardButton.setChecked(true);
                break;
            case 1:
                superButton.setChecked(true);
                break;
            case 2:
                highButton.setChecked(true);
                break;
            case 4:
                ultraHdButton.setChecked(true);
                break;
            default:
                break;
        }
        return view;
    }

    /** Unchecks every definition choice. */
    public static void clearAllChecked(SettingItemDefinitionFragment fragment) {
        fragment.standardButton.setChecked(false);
        fragment.highButton.setChecked(false);
        fragment.superButton.setChecked(false);
        fragment.ultraHdButton.setChecked(false);
    }
}
