package app.core.media;

/** Gives the presentation time (ms) a foreground video is kept in step with, e.g. the main video's. */
public interface PtsProvider {
    int getPts();
}
