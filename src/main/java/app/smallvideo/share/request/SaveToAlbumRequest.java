/*
 * Request to save a video to the photo album; unlike the JSON-object requests, its body is the
 * VideoPlayParams reference it was given.
 */
package app.smallvideo.share.request;

import app.smallvideo.share.params.VideoPlayParams;

public class SaveToAlbumRequest implements ApiRequest {
    public VideoPlayParams videoParams;

    public SaveToAlbumRequest(VideoPlayParams videoParams) {
        this.videoParams = videoParams;
    }

    @Override
    public Object getModel() {
        return videoParams;
    }

    @Override
    public Object getApiName() {
        return "mtop.youku.saintseiya.shareoutsideservice.savetophotoalbum";
    }
}
