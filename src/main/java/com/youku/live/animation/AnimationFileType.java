package com.youku.live.animation;

/**
 * The kinds of gift animation file, each with the extension its files are saved with.
 */
public enum AnimationFileType {
    TYPE_SVGA("svga"),
    TYPE_LOTTIE("json"),
    TYPE_MP4("mp4");

    private final String fileName;

    AnimationFileType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
