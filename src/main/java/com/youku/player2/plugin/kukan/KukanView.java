/*
 * A lazily inflated player view built from kukan_plugin_ly. Inflation wires four buttons, each
 * starting a sub-player with one fixed id from a list, and a zoom button handled by a
 * KukanClickListener given this view. The presenter arrives through setPresenter and is only read
 * when a button is clicked. The ControlShowStatus helper is created at the start of inflation and
 * initialized at its end.
 */
package com.youku.player2.plugin.kukan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.player.kukan.KukanPresenter;
import app.player.kukan.KukanClickListener;
import app.player.helpers.ControlShowStatus;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.ArrayList;

public class KukanView extends LazyInflatedView implements BaseView<BasePresenter> {

    public Button testButtonA;
    public Button testButtonB;
    public Button testButtonC;
    public Button testButtonD;
    public KukanPresenter presenter;
    public Button zoomButton;

    /**
     * Recreated on every inflation, then initialized once the buttons are wired.
     */
    public ControlShowStatus controller;

    public KukanView(Context context, PlayerContext playerContext, String name,
                     ViewPlaceholder viewPlaceholder) {
        super(context, playerContext.getLayerManager(), name,
                R.layout.kukan_plugin_ly, viewPlaceholder);

        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onInflate(View view) {
        controller = new ControlShowStatus(getContext());

        // Double-brace initialization builds an anonymous ArrayList subclass; the list is captured
        // by the click listeners below.
        ArrayList<String> ids = new ArrayList<String>() {{
            add("XNDIwMjI1MDQyMA==");
            add("XNDIwMjI1MTY0OA==");
            add("XNDIwMjI1MzA3Ng==");
            add("XNDIwMjI1NDEyNA==");
        }};

        testButtonA = (Button) view.findViewById(R.id.id_test_btn_a);
        testButtonA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button A plays the id at index 0, and B, C and D take indices 1, 2 and 3 in the
                // same way.
                presenter.playSubPlayer(ids.get(0));
            }
        });
        testButtonB = (Button) view.findViewById(R.id.id_test_btn_b);
        testButtonB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.playSubPlayer(ids.get(1));
            }
        });
        testButtonC = (Button) view.findViewById(R.id.id_test_btn_c);
        testButtonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.playSubPlayer(ids.get(2));
            }
        });
        testButtonD = (Button) view.findViewById(R.id.id_test_btn_d);
        testButtonD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.playSubPlayer(ids.get(3));
            }
        });

        zoomButton = (Button) view.findViewById(R.id.zoom_btn);
        // The listener receives this view, so it can reach its public buttons, presenter and
        // controller.
        zoomButton.setOnClickListener(new KukanClickListener(this));

        controller.init();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a KukanPresenter fails this cast with a ClassCastException.
        this.presenter = (KukanPresenter) presenter;
    }
}
