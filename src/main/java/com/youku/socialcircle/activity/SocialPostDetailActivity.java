/*
 * Hosts a single post's detail page. createFragment builds a PostDetailFragment and keeps it.
 * handleIntent turns the launching Intent's parameters into a SquareTab request description and
 * stores that in the fragment's arguments under bundleData. onActivityReenter forwards transition
 * re-entry results to the fragment's event bus as on_activity_reenter. onCreate initialises
 * CommonParams after super.onCreate.
 */
package com.youku.socialcircle.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.flags.SourceTypeChecker;
import common.base.page.host.FragmentHostActivity;
import common.base.report.CommonParams;
import app.common.helpers.MiscUtils;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.socialcircle.data.SquareTab;
import com.youku.socialcircle.fragment.PostDetailFragment;
import com.youku.uikit.utils.IntentParams;

import java.util.HashMap;

public class SocialPostDetailActivity extends FragmentHostActivity {
    /**
     * Assigned in createFragment and null before then, which onActivityReenter guards against.
     */
    public PostDetailFragment postDetailFragment;

    @Override
    public Fragment createFragment() {
        PostDetailFragment postDetailFragment = new PostDetailFragment();
        this.postDetailFragment = postDetailFragment;
        return postDetailFragment;
    }

    @Override
    public void handleIntent(Intent intent, Fragment argFragment) {
        // A null Intent leaves argFragment with no arguments at all.
        if (intent != null) {
            MiscUtils.newStringBuilder("handleIntent: ").append(intent.getData()).toString();
            IntentParams params = new IntentParams(intent);
            SquareTab tab = new SquareTab();
            // Configures the tab with the query API name and three fixed values before the request
            // parameters below are added.
            tab.withExtra("mtop.youku.columbus.ycp.query", "2021060800", "DETAIL_RECOMMEND", "community");
            // Fallbacks: objectType defaults to 17 and circleId to an empty string. The anchor id
            // is sent twice, as topCommentIdList and as anchorId. The request asks for page 1 with
            // a page size of 10.
            tab.add("objectCode", params.getString("id")).add("objectType", params.getString("objectType", "17"))
                    .add("circleId", params.getString("circleId", ""))
                    .add("topCommentIdList", params.getString("anchorId")).add("anchorId", params.getString("anchorId"))
                    .add("commentAction", params.getString("commentAction")).add("from", params.getString("from"))
                    .add("ms_codes", tab.getMsCode()).add("pageSize", "10").add("appKey", SourceTypeChecker.liveKey)
                    .add("appSecret", SourceTypeChecker.liveValue).add("page", "1");
            Bundle bundle = new Bundle();
            // The whole tab goes into the arguments as a Serializable under bundleData, next to a
            // fixed tabId.
            bundle.putSerializable("bundleData", tab);
            bundle.putString("tabId", "test");
            argFragment.setArguments(bundle);
            tab.dataParams.toString();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Unlike the circle page, the event goes straight to the detail fragment's own bus.
        // Failures are printed and swallowed, so super always runs.
        try {
            PostDetailFragment postDetailFragment = this.postDetailFragment;
            if (!(postDetailFragment == null || postDetailFragment.getPageContext() == null || this.postDetailFragment.getPageContext().getEventBus() == null)) {
                Event event = new Event("on_activity_reenter");
                HashMap map = new HashMap(2);
                map.put("resultCode", Integer.valueOf(resultCode));
                map.put("data", data);
                event.data = map;
                this.postDetailFragment.getPageContext().getEventBus().post(event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonParams.init();
    }

    /**
     * Only delegates to super; the new Intent is not passed through handleIntent here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
