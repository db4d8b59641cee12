package com.youku.personchannel.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * The node page of a personal channel. It is opened with the channel url in the "url" argument
 * (videoapp://personalchannel/openpersonalchannel?uid=...), or with the uid itself in "uid".
 */
public class NodePageFragment extends Fragment {

    /**
     * The encoded uid of the channel's owner: the "uid" argument, else the uid query parameter of
     * the "url" argument; "" when neither is there.
     */
    public String getEncodedUid() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        }
        String uid = args.getString("uid");
        if (TextUtils.isEmpty(uid)) {
            String url = args.getString("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    if (uri.isHierarchical()) {
                        uid = uri.getQueryParameter("uid");
                    }
                } catch (Exception e) {
                    uid = null;
                }
            }
        }
        return uid == null ? "" : uid;
    }
}
