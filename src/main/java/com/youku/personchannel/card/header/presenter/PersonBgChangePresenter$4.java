/*
 * Observable source that uploads one local image through the upload service and emits its remote
 * URL. Each subscription starts a new upload using the stored path, biz type, scene and extra
 * info. On success it emits the URL and then completes. A failure callback, a null result, or any
 * throwable while starting the call ends the stream with an error. Progress callbacks are ignored.
 */
package com.youku.personchannel.card.header.presenter;

import android.os.RemoteException;

import app.logging.core.Logger2;
import app.unic.util.CollectionUtils;

import com.taobao.android.service.Services;
import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.planet.upload.aidl.UploadListener;
import com.youku.planet.upload.aidl.UploadResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PersonBgChangePresenter$4 implements ObservableOnSubscribe<String> {
    public final String bizType;
    public final String extraInfo;
    public final String imagePath;
    public final String scene;

    /**
     * The presenter is not kept.
     */
    public PersonBgChangePresenter$4(Object presenter, String imagePath, String bizType, String scene, String extraInfo) {
        this.imagePath = imagePath;
        this.bizType = bizType;
        this.scene = scene;
        this.extraInfo = extraInfo;
    }

    @Override
    public void subscribe(final ObservableEmitter<String> emitter) {
        try {
            // The service is looked up again on every subscribe. If the lookup or the upload call
            // throws, the catch block below turns that into an error on the emitter.
            Services.e(CollectionUtils.getContext(), PlanetUploadAIDL.class).uploadImageAsyncWithCompress(this.imagePath, this.bizType, this.scene, this.extraInfo, new UploadListener.Stub() {
                @Override
                public void onFailed(String message) throws RemoteException {
                    if (Logger2.debugEnabled) {
                    }
                    // A null failure message is replaced by 上传线程失败. The path is appended so the
                    // error shows which image failed.
                    emitter.onError(new Exception((message == null ? "上传线程失败" : message) + " path: " + PersonBgChangePresenter$4.this.imagePath));
                }

                @Override
                public void onNewProgress(int progress) throws RemoteException {
                }

                @Override
                public void onProgress(long current, long total) throws RemoteException {
                }

                @Override
                public void onSuccess(UploadResult uploadResult) throws RemoteException {
                    if (Logger2.debugEnabled) {
                        String message = "createUploadImageObservable onSuccess=" + uploadResult;
                    }
                    if (uploadResult != null) {
                        // Exactly one URL is emitted, followed by onComplete, so subscribers see a
                        // single-item stream.
                        emitter.onNext(uploadResult.getUploadUrl());
                        emitter.onComplete();
                    } else {
                        // A success callback with no result is treated as a failure, so
                        // subscribers still get a terminal event.
                        emitter.onError(new Exception("the uploadResult is null, path: " + PersonBgChangePresenter$4.this.imagePath));
                    }
                }
            }, true, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.logError("PersonBgChangePresenter", "createUploadImageObservable upload failed" + throwable.getMessage());
            // The original throwable is only printed and logged. Subscribers receive a fixed
            // message instead.
            emitter.onError(new Exception("the planet upload bundle load fail"));
        }
    }
}
