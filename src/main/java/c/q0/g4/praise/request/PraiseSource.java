/*
 * Performs the like request as the source of an RxJava Observable. subscribe copies the video id,
 * like type, target id and types from the controller into a LikeRequest and posts it through
 * MtopUtil. The reply becomes either one PraiseResponse followed by completion, or an error.
 */
package c.q0.g4.praise.request;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.community.post.data.api.LikeRequest;
import app.core.community.post.data.api.PraiseResponse;
import app.core.net.callback.ResponseCallback;

import com.youku.arch.io.IResponse;
import com.youku.community.postcard.utils.MtopUtil;

import mtopsdk.mtop.domain.MethodEnum;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PraiseSource implements ObservableOnSubscribe<PraiseResponse> {
    public final PraiseController controller;
    public final int likeType;

    public PraiseSource( PraiseController praiseController, int likeType) {
        this.controller = praiseController;
        this.likeType = likeType;
    }

    @Override
    public void subscribe( ObservableEmitter<PraiseResponse> emitter) throws Exception {
        String videoId;
        LikeRequest likeRequest = new LikeRequest();
        if (!TextUtils.isEmpty(this.controller.videoId)) {
            videoId = this.controller.videoId;
        } else {
            videoId = "0";
        }
        likeRequest.mExtJson = MiscUtils.concat("{\"videoId\":\"", videoId, "\"}");
        likeRequest.mLikeType = this.likeType;
        // Content type 9 always targets type 2 with source type 103. Otherwise, source type 103
        // maps to target type 1 and any other source type maps to 6, and the source type is sent
        // unchanged.
        if (this.controller.contentType == 9) {
            likeRequest.mTargetId = this.controller.postId;
            likeRequest.mTargetType = 2;
            likeRequest.mSourceType = 103;
        } else {
            likeRequest.mTargetId = this.controller.postId;
            likeRequest.mTargetType = this.controller.sourceType == 103 ? 1 : 6;
            likeRequest.mSourceType = this.controller.sourceType;
        }
        MtopUtil.f(MtopUtil.e("mtop.youku.community.praiseservice.addlike", "1.0", likeRequest), false, MethodEnum.POST, new ResponseCallback() {
            @Override
            public void onFilter( IResponse iResponse) {
            }

            @Override
            public void onResponse( IResponse iResponse) {
                if (emitter == null || !iResponse.isSuccess()) {
                    // tryOnError does not throw once the subscriber is gone, and the completion
                    // that follows has no effect after an error has been delivered.
                    emitter.tryOnError(new MtopUtil.ErrorException(iResponse.getRetCode(), iResponse.getRetMessage()));
                    emitter.onComplete();
                    return;
                }
                try {
                    // A successful reply sets mSuceess to true and carries the server's message;
                    // PraiseObserver treats that flag as the success signal.
                    PraiseResponse praiseResponse = new PraiseResponse();
                    praiseResponse.mSuceess = true;
                    praiseResponse.mMessage = iResponse.getRetMessage();
                    emitter.onNext(praiseResponse);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    emitter.onError(throwable);
                }
            }
        });
    }
}
