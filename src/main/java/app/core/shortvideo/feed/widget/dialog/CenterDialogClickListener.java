package app.core.shortvideo.feed.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import app.log3.IdGenerator;
import app.media.arch.io.RequestManager;
import app.share.dialog.DeleteResponseCallback;
import app.share.dialog.MoreDialogCenterListener;
import app.smallvideo.share.request.DeleteVideoRequest;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.share.MoreDialog;
import com.youku.android.smallvideo.share.ShareConfigInfo;
import com.youku.android.smallvideo.widget.dialog.CenterDialog;
import com.youku.arch.data.Request;

import java.util.HashMap;

/**
 * The buttons of the "delete this video?" dialog of the more panel: any button closes it, the
 * confirm button (dialog_sure) deletes the panel's video; DeleteResponseCallback shows the
 * outcome and removes the card.
 */
public class CenterDialogClickListener implements View.OnClickListener {

    public final MoreDialogCenterListener listener;
    public final CenterDialog centerDialog;

    public CenterDialogClickListener(MoreDialogCenterListener listener, CenterDialog centerDialog) {
        this.listener = listener;
        this.centerDialog = centerDialog;
    }

    @Override
    public void onClick(View view) {
        if (centerDialog != null) {
            centerDialog.dismiss();
        }
        if (view == null || view.getId() != R.id.dialog_sure || listener == null || listener.dialog == null) {
            return;
        }
        MoreDialog dialog = listener.dialog;
        ShareConfigInfo config = dialog.shareConfig;
        if (config == null || TextUtils.isEmpty(config.contentId)) {
            return;
        }
        DeleteVideoRequest deleteRequest = new DeleteVideoRequest(config.contentId);
        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = String.valueOf(deleteRequest.getApiName());
        builder.version = "1.0";
        builder.needEcode = true;
        builder.needSession = true;
        Request request = new Request(builder);
        HashMap<String, Object> params = new HashMap<>((JSONObject) deleteRequest.getModel());
        request.setDataParams(params);
        RequestManager.getInstance().send(request, new DeleteResponseCallback(dialog, config.iItem));
    }
}
