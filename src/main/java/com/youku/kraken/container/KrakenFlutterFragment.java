package com.youku.kraken.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A page made with Kraken, rendered by the Flutter engine, for the page url in its
 * arguments. The app carries no Flutter engine, so the page shows an empty container.
 */
public class KrakenFlutterFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
