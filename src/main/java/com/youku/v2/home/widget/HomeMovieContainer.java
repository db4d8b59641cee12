/*
 * Hosts one FeedView that fills the container and reports its exposure. setData stores the Node
 * and binds it to the card. reportExposure later reads the tracking fields from that same Node, so
 * setData must come first or no event is sent. The card's close listener is given this container.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.home.ui.listener.MovieCloseListener;
import app.core.feed.view.FeedView;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import java.util.HashMap;

public class HomeMovieContainer extends FrameLayout {

    /**
     * Set only by setData; reportExposure returns without reporting while it is null.
     */
    public Node node;
    public FeedView movieCard;

    public HomeMovieContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeMovieContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        // The card is created and attached in the constructor, so it fills the container before
        // any data arrives.
        movieCard = new FeedView(getContext());
        movieCard.setOnCloseListener(new MovieCloseListener(this));
        addView(movieCard, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

    public void reportExposure() {
        try {
            if (node != null) {
                HashMap<String, String> map = new HashMap<>();
                // Each id is three fields from the "action.report" object joined by dots. For
                // example spmAB "a.b", spmC "c" and spmD "d" give "a.b.c.d"; scm is built the same
                // way.
                JSONObject reportJson = JsonHelper.getJSONObject(node.getData(), "action.report");
                String spm = JsonHelper.getString(reportJson, "spmAB") + "." +
                        JsonHelper.getString(reportJson, "spmC") + "." + JsonHelper.getString(reportJson, "spmD");
                String scm = JsonHelper.getString(reportJson, "scmAB") + "." +
                        JsonHelper.getString(reportJson, "scmC") + "." +
                        JsonHelper.getString(reportJson, "scmD");
                String trackInfo = JsonHelper.getString(reportJson, "trackInfo");
                map.put("spm", spm);
                map.put("scm", scm);
                map.put("track_info", trackInfo);
                // The spm string is passed both as an argument and inside the map, next to scm and
                // track_info.
                ServiceFacade.utSamplingCustomEvent("page_homeselect", 2201, spm, "", "", map);

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeMovieContainer", "sendModuleExposeEvent spm:" + spm + ",scm:" + scm);
                }
            }
        } catch (Throwable throwable) {
            // Any failure while reading the data or sending the event is printed and swallowed, so
            // exposure never throws to its caller.
            throwable.printStackTrace();
        }
    }

    public void setData(Node node) {
        this.node = node;
        if (movieCard != null) {
            movieCard.bindData(node);
        }
    }
}
