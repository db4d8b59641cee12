package app.core.nls.engine;

/**
 * The voice (NLS) engine's pipeline state, read by views that hold back their tips while a voice
 * session runs.
 */
public class NlsEngine {

    /** State of the voice pipeline. */
    public static class Pipeline {
        /** True while a voice session (listening or answering) runs. */
        public volatile boolean busy;
    }

    private static final Pipeline PIPELINE = new Pipeline();

    public static Pipeline getPipeline() {
        return PIPELINE;
    }
}
