package app.core.flags.share.score.card.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.flags.share.score.card.data.ShareScoreData;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Loads what the score share page shows, for a show (objectId, objectType, videoId) or for one
 * comment, and publishes each state of the load in result. Only the latest load's answer counts.
 */
public class ShareScoreViewModel extends AndroidViewModel {
    /** GUESS: the api of the share page's data (nothing in the code names it). */
    public static final String API_SHARE = "mtop.youku.ycp.mobile.score.share.get";

    public final MutableLiveData<ShareScoreResult> result = new MutableLiveData<>();
    public String objectId;
    public int objectType = 1;
    public String videoId;
    /** The comment of the last loadByComment; null when loading by show. */
    public String commentId;
    public int generation;

    public ShareScoreViewModel(@NonNull Application application) {
        super(application);
    }

    /** Loads the share of the show (or, after loadByComment, of that comment again). */
    public void load() {
        Map<String, String> params = new HashMap<>(4);
        if (commentId != null) {
            params.put("commentId", commentId);
        } else {
            params.put("objectId", objectId == null ? "" : objectId);
            params.put("objectType", String.valueOf(objectType));
            params.put("videoId", videoId == null ? "" : videoId);
        }
        request(params);
    }

    public void loadByComment(String commentId) {
        this.commentId = commentId;
        load();
    }

    public final void request(Map<String, String> params) {
        final int requestId = ++generation;
        result.setValue(new ShareScoreResult(ShareScoreResult.STATUS_LOADING, null, null));
        CollectionUtils.requestMtop(API_SHARE, params, "1.0", false, new ActionListener() {
            @Override
            public void onAction(ActionEvent event) {
                if (requestId != generation) {
                    return;
                }
                ShareScoreData data = null;
                String message = null;
                if (event != null && event.data instanceof MtopResponse) {
                    MtopResponse response = (MtopResponse) event.data;
                    if (response.isApiSuccess() && response.getDataJsonObject() != null) {
                        try {
                            JSONObject json = JSON.parseObject(response.getDataJsonObject().toString());
                            data = json == null ? null : json.toJavaObject(ShareScoreData.class);
                        } catch (Exception e) {
                            message = e.getMessage();
                        }
                    } else {
                        message = response.getRetMsg();
                    }
                }
                result.postValue(data != null
                        ? new ShareScoreResult(ShareScoreResult.STATUS_SUCCESS, data, null)
                        : new ShareScoreResult(ShareScoreResult.STATUS_FAILED, null, message));
            }
        });
    }
}
