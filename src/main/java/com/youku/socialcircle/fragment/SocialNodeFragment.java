/*
 * Reports page views for a node page under the page name and spm carried in the server response,
 * falling back to the fragment arguments. onResponse extracts those values and then, on the UI
 * thread, runs updatePvStatics while no page beyond the first has loaded and the fragment is
 * visible.
 */
package com.youku.socialcircle.fragment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.node.app.NodeFragment;
import com.youku.uikit.report.ReportParams;

import app.page.callback.PageLoader;

public class SocialNodeFragment extends NodeFragment {

    public String pageName;
    public String spmAB;

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);

        if (response.isSuccess()) {
            JSONObject json = response.getJsonObject();
            try {
                // Follows the first value under "data", then "data", "data" and "report". A
                // missing level throws and is swallowed, keeping the earlier values.
                JSONObject reportObj = ((JSONObject) json.getJSONObject("data").values().iterator().next()).getJSONObject("data").getJSONObject("data").getJSONObject("report");
                pageName = reportObj.getString("pageName");
                spmAB = reportObj.getString("spmAB");
            } catch (Exception e) {
            }
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Reports only for the first page, so loading more pages does not repeat the
                    // page view.
                    if (getPageLoader().getLoadingPage() <= 1) {
                        if (isFragmentVisible()) {
                            updatePvStatics();
                        }
                    }

                }
            });

        }


    }

    @Override
    public void updatePvStatics() {
        // No report is made when the activity is gone or finishing.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            super.updatePvStatics();
            // The argument is used only when the response gave no page name, and without any page
            // name nothing is reported.
            if (TextUtils.isEmpty(pageName)) {
                pageName = this.getArguments().getString("pageName", pageName);
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            ReportParams reportParams = new ReportParams(pageName);

            // The spm is optional, so the report goes out without it when neither the response nor
            // the arguments provide one.
            if (TextUtils.isEmpty(spmAB)) {
                spmAB = this.getArguments().getString("spmAB", null);
            }
            if (!TextUtils.isEmpty(spmAB)) {
                reportParams.withSpmAB(spmAB);
            }
            ReportParams.utFragmentEnter(this.getActivity(), reportParams);
        }
    }
}
