/*
 * Serves the PlanetUploadAIDL binder interface by turning each audio, video or image upload
 * request into an UploadTask that the ReleaseCallback singleton runs. Each async method fills the
 * task's path, bizId and type. It then wraps the caller's UploadListener in a BaseActivity2 whose
 * callbacks forward to handleResult, handleProgress and handleError. Finally it registers an
 * AvatarPresenter under a local id equal to the file path. Callers later cancel or delete by
 * passing that same path, which cancel and deleteTask hand to ReleaseCallback as a status update.
 * The remote listener is only called from the three static helpers, which print and swallow any
 * RemoteException from the client instead of propagating it.
 */
package com.youku.planet.upload.newsdk;

import android.os.RemoteException;
import android.util.Log;

import app.main.planet.upload.api.BaseActivity2;
import app.main.planet.upload.api.Engine;
import app.main.planet.upload.api.MaterialResult;
import app.main.planet.upload.api.NativeBridge;
import app.main.planet.upload.api.impl.AudioUploadAction;
import app.main.planet.upload.api.impl.FeedModule;
import app.main.planet.upload.api.impl.ImageUploadAction;
import app.main.planet.upload.api.impl.ReleaseCallback;
import app.main.planet.upload.api.impl.UploadResultItem;
import app.main.planet.upload.api.impl.UploadTask;
import app.main.planet.upload.api.impl.VideoUploadAction;
import app.main.media.upload.task.UploadHelper;
import app.main.media.upload.task.presenter.AvatarPresenter;
import app.main.media.upload.task.model.ChatActionListener;

import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.planet.upload.aidl.UploadListener;
import com.youku.planet.upload.aidl.UploadResult;

import java.util.Objects;
import java.util.UUID;

public class PlanetUploadAIDLImpl extends PlanetUploadAIDL.Stub {

    @Override
    public void setUserId(long param) throws RemoteException {
        // userId is ignored
    }

    /**
     * Stops an upload by its local id, which is the file path used when the task was added; cancel
     * and deleteTask differ only in the status value they pass to updateTaskStatus.
     */
    @Override
    public void cancel(final String localId) throws RemoteException {
        ((ReleaseCallback) ReleaseCallback.getInstance()).updateTaskStatus(localId, 3);
    }

    @Override
    public void deleteTask(final String localId) throws RemoteException {
        ((ReleaseCallback) ReleaseCallback.getInstance()).updateTaskStatus(localId, 4);
    }

    /**
     * Queues an audio upload and returns at once; the listener hears the outcome later through the
     * anonymous callback built below.
     */
    @Override
    public void uploadAudioAsync(final String audioPath, String bizId,
                                 String md5, String deviceId, final UploadListener listener)
            throws RemoteException {
        NativeBridge nativeBridge = ReleaseCallback.getInstance();
        // The audio path goes into the task's imageParams, and type 1 keeps this task apart from
        // the image (2) and video (3) tasks built by the other methods.
        final ChatActionListener uploadTask = new UploadTask();
        uploadTask.imageParams.path = audioPath;
        uploadTask.bizId = bizId;
        uploadTask.type = 1;

        // Adapter from the internal callback type to the remote UploadListener; every event goes
        // through a static helper, so all three upload methods share one translation.
        BaseActivity2 uploadListener = new BaseActivity2() {
            @Override
            public void onSuccess(final MaterialResult uploadResult) {
                handleResult(PlanetUploadAIDLImpl.this, listener, uploadResult);
            }

            @Override
            public void onProgress(final Engine uploadProgress) {
                handleProgress(PlanetUploadAIDLImpl.this, listener, uploadProgress);

            }

            @Override
            public void onFailed(final Throwable throwable) {
                handleError(PlanetUploadAIDLImpl.this, listener, throwable);
            }

        };
        ReleaseCallback releaseCallback = (ReleaseCallback)nativeBridge;
        // Throws NullPointerException here, before anything is registered, if
        // ReleaseCallback.getInstance() returned null.
        Objects.requireNonNull(releaseCallback);
        // The path doubles as the local id, so the same string must be passed later to cancel or
        // deleteTask to reach this task.
        String localId = uploadTask.imageParams.path;
        AudioUploadAction stableListener =
            new AudioUploadAction(releaseCallback, uploadListener, localId);
        AvatarPresenter avatarPresenter = new AvatarPresenter(uploadTask, stableListener);
        // Status is set before addTask, so the presenter already carries status 1 when
        // ReleaseCallback first receives it.
        avatarPresenter.setStatus(1);
        releaseCallback.addTask(localId, avatarPresenter);
        
    }

    /**
     * Delegates with a fixed client id of 36.
     */
    @Override
    public void uploadVideoAsync(final String videoPath, String videoCoverPath, String bizId,
                                 final UploadListener listener) throws RemoteException {
        uploadVideoAsyncWithClientId(videoPath, videoCoverPath, bizId,
                                     36, listener);
    }

    /**
     * Same flow as the audio upload, but it fills videoParams with both the video and cover paths
     * and marks the task as type 3.
     */
    @Override
    public void uploadVideoAsyncWithClientId(final String videoPath, String videoCoverPath,
                                             String bizId, int clientId, final UploadListener listener)
            throws RemoteException {

        NativeBridge nativeBridge = ReleaseCallback.getInstance();
        final ChatActionListener uploadTask = new UploadTask();
        uploadTask.videoParams.videoPath = videoPath;
        uploadTask.videoParams.coverPath = videoCoverPath;
        uploadTask.bizId = bizId;
        uploadTask.type = 3;

        BaseActivity2 uploadListener = new BaseActivity2() {
            @Override
            public void onSuccess(final MaterialResult uploadResult) {
                handleResult(PlanetUploadAIDLImpl.this, listener, uploadResult);
            }

            @Override
            public void onProgress(final Engine uploadProgress) {
                handleProgress(PlanetUploadAIDLImpl.this, listener, uploadProgress);
            }

            @Override
            public void onFailed(final Throwable throwable) {
                handleError(PlanetUploadAIDLImpl.this, listener, throwable);
            }

        };
        ReleaseCallback releaseCallback = (ReleaseCallback)nativeBridge;
        Objects.requireNonNull(releaseCallback);
        // Keyed by videoPath alone, so two uploads of one video with different covers produce the
        // same local id string.
        String localId = uploadTask.videoParams.videoPath;
        VideoUploadAction stableListener =
            new VideoUploadAction(releaseCallback, uploadListener, localId);
        AvatarPresenter avatarPresenter = new AvatarPresenter(uploadTask, stableListener);
        avatarPresenter.setStatus(1);
        releaseCallback.addTask(localId, avatarPresenter);
    }


    /**
     * Forwards with compression off and a null final bizId argument.
     */
    @Override
    public void uploadImageAsync(final String imagePath, String bizId, String md5, String deviceId,
                                 final UploadListener listener) throws RemoteException {
        uploadImageAsyncWithCompress(imagePath, bizId, md5, deviceId, listener, false, null);
    }

    /**
     * The second argument, named taskId, is what fills the task's bizId, and the compress flag
     * travels on imageParams to the ImageUploadAction pipeline.
     */
    @Override
    public void uploadImageAsyncWithCompress(final String imagePath, String taskId, String param3,
            String originImg, final UploadListener listener, boolean compress, String bizId)
            throws RemoteException {

        NativeBridge nativeBridge = ReleaseCallback.getInstance();
        final ChatActionListener uploadTask = new UploadTask();
        uploadTask.imageParams.path = imagePath;
        uploadTask.imageParams.compress = compress;
        uploadTask.bizId = taskId;
        uploadTask.type = 2;

        BaseActivity2 uploadListener = new BaseActivity2() {
            @Override
            public void onSuccess(final MaterialResult uploadResult) {
                handleResult(PlanetUploadAIDLImpl.this, listener, uploadResult);
            }

            @Override
            public void onProgress(final Engine uploadProgress) {
                handleProgress(PlanetUploadAIDLImpl.this, listener, uploadProgress);
            }

            @Override
            public void onFailed(final Throwable throwable) {
                handleError(PlanetUploadAIDLImpl.this, listener, throwable);
            }

        };
        ReleaseCallback releaseCallback = (ReleaseCallback)nativeBridge;
        Objects.requireNonNull(releaseCallback);
        String localId = uploadTask.imageParams.path;
        ImageUploadAction stableListener =
            new ImageUploadAction(releaseCallback, uploadListener, localId);
        AvatarPresenter avatarPresenter = new AvatarPresenter(uploadTask, stableListener);
        avatarPresenter.setStatus(1);
        releaseCallback.addTask(localId, avatarPresenter);
    }

    /**
     * Forwards to uploadImageSyncWithCompress with compression off and a null request.
     */
    @Deprecated
    @Override
    public String uploadImageSync(final String imagePath, String bizId, String md5,
                                  String deviceId, final UploadListener listener) throws RemoteException {

        return uploadImageSyncWithCompress(imagePath, bizId, md5, deviceId, listener, false,
                                           null);

    }

    /**
     * If ReleaseCallback.getInstance() returns null, requireNonNull throws, and the catch turns
     * that into a null return. Callers therefore see either an empty or a null id, and no upload
     * starts in either case.
     */
    @Deprecated
    @Override
    public String uploadImageSyncWithCompress(final String imagePath, String imageUId,
            String bizId, String needCheckIsUpload, final UploadListener listener,
            boolean compress, String request) throws RemoteException {
        // Synchronous upload is no longer performed; an empty id is returned.
        try {
            NativeBridge nativeBridge = ReleaseCallback.getInstance();
            UUID.randomUUID().toString();
            String uid = UploadHelper.uid;
            Objects.requireNonNull((ReleaseCallback) nativeBridge);
            return "";
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Translates an internal result into an UploadResult binder object for the client. The result
     * is cast to UploadResultItem, and only its url is exposed. A null result is reported through
     * onFailed instead of onSuccess.
     */
    public static void handleResult(final PlanetUploadAIDLImpl planetUploadAIDLImpl,
                              final UploadListener listener, final MaterialResult uploadResult) {

        if (uploadResult != null) {
            try {
                listener.onSuccess(new UploadResult.Stub() {
                    @Override
                    public String getId() throws RemoteException {
                        // The id handed to the client is the uploaded URL, the same value
                        // getUploadUrl returns.
                        return ((UploadResultItem)uploadResult).url;
                    }

                    @Override
                    public String getUploadUrl() throws RemoteException {
                        return ((UploadResultItem)uploadResult).url;
                    }

                    @Override
                    public String getFilePath() throws RemoteException {
                        // These getters carry no data; requireNonNull only touches the captured
                        // result, which the outer check already proved non-null.
                        Objects.requireNonNull(uploadResult);
                        return null;
                    }

                    @Override
                    public int getFileType() throws RemoteException {
                        Objects.requireNonNull(uploadResult);
                        return 0;
                    }

                    @Override
                    public String getUType() throws RemoteException {
                        Objects.requireNonNull(uploadResult);
                        return null;
                    }

                });
            } catch (RemoteException e2) {
                // A RemoteException means the client could not be reached; it is printed and
                // dropped so the upload callback returns normally.
                e2.printStackTrace();
            }
        } else {
            try {
                listener.onFailed("uploadResult is null");
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Reads progress from the FeedModule the engine is cast to; a null progress object is sent to
     * the client as a failure message, not as zero progress.
     */
    public static void handleProgress(final PlanetUploadAIDLImpl planetUploadAIDLImpl,
                                final UploadListener listener, final Engine uploadProgress) {

        if (uploadProgress != null) {
            try {
                listener.onNewProgress(((FeedModule)uploadProgress).progress);
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                listener.onFailed("uploadProgress is null");
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Logs only the message locally but sends throwable.toString(), which also includes the
     * exception class name, to the client. A null throwable still yields a failure callback with a
     * fixed message.
     */
    public static void handleError(final PlanetUploadAIDLImpl planetUploadAIDLImpl,
                             final UploadListener listener, final Throwable throwable) {

        if (throwable != null) {
            try {
                Log.e("planet-com.youku.planet.upload", "com.youku.planet.upload failed "
                        + throwable.getMessage());
                listener.onFailed(throwable.toString());

            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                listener.onFailed("throwable is null");
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }
}
