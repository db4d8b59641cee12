package com.youku.arch.eastenegg.egg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.egg.listeners.DismissListener;
import app.egg.listeners.RemoveKeyListener;
import app.egg.listeners.SaveKeyListener;
import app.egg.listeners.SpaceXItemSelectedListener;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The easter-egg editor of one preference file: a spinner of its keys with the picked key's
 * value, and inputs to store or remove a key/value pair.
 */
public class SpaceXEggDialog extends Dialog {

    public final String preferenceName;

    public Spinner keySpinner;
    public TextView valueView;
    public EditText keyInput;
    public EditText valueInput;

    public SpaceXEggDialog(Context context, String preferenceName) {
        super(context);
        this.preferenceName = preferenceName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egg_spacex_dialog);
        keySpinner = (Spinner) findViewById(R.id.egg_spacex_key_spinner);
        valueView = (TextView) findViewById(R.id.egg_spacex_value);
        keyInput = (EditText) findViewById(R.id.egg_spacex_key_input);
        valueInput = (EditText) findViewById(R.id.egg_spacex_value_input);
        keySpinner.setOnItemSelectedListener(new SpaceXItemSelectedListener(this));
        findViewById(R.id.egg_spacex_save).setOnClickListener(new SaveKeyListener(this));
        findViewById(R.id.egg_spacex_remove).setOnClickListener(new RemoveKeyListener(this));
        findViewById(R.id.egg_spacex_close).setOnClickListener(new DismissListener(this));
        refreshKeyList();
    }

    /** Reloads the spinner with the file's keys, sorted. */
    public void refreshKeyList() {
        if (keySpinner == null) {
            return;
        }
        List<String> keys = new ArrayList<>(
                getContext().getSharedPreferences(preferenceName, ShortVideoDialog.prefsMode).getAll().keySet());
        Collections.sort(keys);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, keys);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySpinner.setAdapter(adapter);
    }
}
