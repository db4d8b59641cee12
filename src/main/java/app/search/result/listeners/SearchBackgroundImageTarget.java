/*
 * Image callback that sets the loaded bitmap as the background of the fragment's AI entrance view.
 * The result is dropped when the drawable is null or the entrance view does not exist.
 */
package app.search.result.listeners;

import android.graphics.drawable.BitmapDrawable;

import app.log3.ExposureCallback;

import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;

public  class SearchBackgroundImageTarget extends ExposureCallback {
    public  final NewArchSearchResultFragment fragment;

    public SearchBackgroundImageTarget(NewArchSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        if (resource != null&&fragment.aiEntranceView!=null) {
            fragment.aiEntranceView.setBackground(resource);
        }
    }

}
