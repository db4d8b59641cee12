/*
 * Forwards a tap on an age video item to ActionUtils, invoking the DTO's action with the service
 * taken from the view's presenter at click time. The view and DTO are fixed at construction.
 */
package vase.child.agevideo;

import android.view.View;

import app.child.alvenia.ActionUtils;

import com.alibaba.vase.v2.petals.child.age_video.AgeVideoView;
import com.alibaba.vase.v2.petals.child.age_video.dto.AgeVideoDTO;

public class AgeVideoClickListener implements View.OnClickListener {

    public final AgeVideoView view;
    public final AgeVideoDTO dto;

    public AgeVideoClickListener(AgeVideoView view, AgeVideoDTO dto) {
        this.view = view;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        ActionUtils.invokeAction(this.view.mPresenter.getService(), dto.action);
    }

}
