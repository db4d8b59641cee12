// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api): the video of an ad the app plays in
// its own player, by address.
package com.hihonor.adsdk.base.api;

public class CustomVideo {
    private final String videoUrl;

    public CustomVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
