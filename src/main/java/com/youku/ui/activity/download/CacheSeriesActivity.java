/*
 * Hosts the downloaded-series page. onCreate reads the show id and category from intent extras,
 * lets non-empty query parameters of the intent's data URI override them and writes them back into
 * the intent, then inflates the layout and registers a receiver that closes the page on a
 * broadcast. onDestroy unregisters that receiver, and the lifecycle callbacks report page create,
 * pause, resume and a page view carrying the show id. The options menu adds a search entry and
 * turns on the up arrow.
 */
package com.youku.ui.activity.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.hihonor.youku.video.R;
import com.youku.service.download.DownloadManager;
import com.youku.ui.activity.actionbar.ActionMenu;

import java.util.HashMap;

import app.logging.core.Logger2;
import app.core.activity.BaseActivity2;
import app.video.webview.ui.menu.MenuHelper;
import app.core.stats.StatsReporter;
import app.core.immersive.ActivityStateChecker;

public class CacheSeriesActivity extends BaseActivity2 {
    /**
     * Category and show id come from the extras or the URI; both default to an empty string when
     * neither supplies them, and showId goes into the page-view stats in onResume.
     */
    public String category = null ;
    public String showId = null;
    /**
     * Closes this page when the youku_finish_historypage broadcast arrives; it is registered at
     * the end of onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if ("youku_finish_historypage".equals(action)){
                finish();
            }
        }
    };

    @Override
    public String getPageTitle() {
        // Uses the showname extra as the title; without an intent or that extra the title is
        // empty.
        if (getIntent() != null && getIntent().hasExtra("showname")) {
            return getIntent().getStringExtra("showname");
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStateChecker.setLightStatusBar(this, false);
        if (ActivityStateChecker.isStatusBarTintSupported()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.download_ui_status_bar_color));
        }
        StatsReporter.reportPageCreate(this);
        if (getIntent().hasExtra("cats"))
            category = getIntent().getStringExtra("cats");
        else
            category = "";

        if (getIntent().hasExtra("showid")) {
            showId = getIntent().getStringExtra("showid");
        }else
            showId = "";

        if (getIntent().hasExtra("playlistid")) {
            String playlistId = getIntent().getStringExtra("playlistid");
        }

        if (getIntent().hasExtra("videoid")) {
            String videoId = getIntent().getStringExtra("videoid");
        }

        // Defaults the source extra to download before the URI is read, so a non-empty source
        // query parameter can still replace it.
        getIntent().putExtra("source", "download");

        Uri data = getIntent().getData();
        if( data != null ) {
            String showIdFromURI = data.getQueryParameter("showid");
            String playlistIdFromURI = data.getQueryParameter("playlistid");
            String videoIdFromURI = data.getQueryParameter("videoid");
            String categoryFromURI = data.getQueryParameter("cats");
            String sourceFromURI = data.getQueryParameter("source");

            // Only non-empty parameters win: for a URI with showid=abc and an empty cats, showId
            // becomes abc and category keeps its extra value or the empty string.
            if (!TextUtils.isEmpty(showIdFromURI)) {
                getIntent().putExtra("showid", showIdFromURI);
                showId = showIdFromURI;
            }
            if (!TextUtils.isEmpty(playlistIdFromURI)) {
                getIntent().putExtra("playlistid", playlistIdFromURI);
            }
            if (!TextUtils.isEmpty(videoIdFromURI)) {
                getIntent().putExtra("videoid", videoIdFromURI);
            }
            if (!TextUtils.isEmpty(categoryFromURI)) {
                getIntent().putExtra("cats", categoryFromURI);
                category = categoryFromURI;
            }
            if (!TextUtils.isEmpty(sourceFromURI)) {
                getIntent().putExtra("source", sourceFromURI);
            }

        }

        boolean b = Logger2.debugEnabled;
        setContentView(R.layout.activity_cacheseries);

        WindowHelper.setup();

        // Keeps the screen on while this page is shown only when the download manager's
        // screen-awake setting is enabled.
        if(this.getWindow() != null && this.getWindow().getDecorView() != null) {
            this.getWindow().getDecorView().setKeepScreenOn(DownloadManager.getInstance().isScreenAwakeEnabled());
        }
        registerReceiver(finishReceiver, new IntentFilter("youku_finish_historypage"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuHelper.addMenuItem(menu, ActionMenu.search);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().show();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, e.g. when onCreate failed before registering, so the error is logged and
            // super.onDestroy still runs.
            if (finishReceiver != null) {
                unregisterReceiver(finishReceiver);
            }
        } catch (Exception e) {
            Logger2.logError(CacheSeriesActivity.class.getSimpleName(), e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes the item to handleMenuItem first, then lets the base class handle it and supply
        // the return value.
        handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatsReporter.reportPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsReporter.reportPageResume(this);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("showid",showId);
        StatsReporter.reportPageView(this, "page_cacheseries", "a2h0b.8244263", hashMap);
    }
}
