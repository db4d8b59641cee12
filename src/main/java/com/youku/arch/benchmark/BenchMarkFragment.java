package com.youku.arch.benchmark;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.login.arch.core.NlsEngine;

import java.util.ArrayList;
import java.util.List;

import r.a.a.f.f_2;

/**
 * Debug page that benchmarks item binding: the render plugins log each layout's bind time into
 * logBuilder and add it as a point of chartData; the page shows the log.
 */
public class BenchMarkFragment extends Fragment {

    public final StringBuilder logBuilder = new StringBuilder();
    public ChartData chartData = new ChartData();
    public final BindListener bindListener = new BindListener(this);
    private TextView logView;

    /** Bind times, one point per bound layout (x: its position, y: the cost in ms). */
    public static class ChartData {
        public final List<Integer> layoutIds = new ArrayList<>();
        public final List<f_2> entries = new ArrayList<>();
        public final SparseArray<String> layoutNames = new SparseArray<>();
    }

    /** Set as the page's bench-mark listener; a render plugin stamps startTime before a bind. */
    public static class BindListener implements NlsEngine {
        public final BenchMarkFragment this$0;
        public long startTime;

        public BindListener(BenchMarkFragment fragment) {
            this.this$0 = fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        logView = new TextView(inflater.getContext());
        scrollView.addView(logView);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logView != null) {
            logView.setText(logBuilder.toString());
        }
    }
}
