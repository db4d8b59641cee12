package app.speech.model;

/**
 * Keyword reference item; removeSegment needs matched to be true before the pass can complete.
 */
public class KeywordBean extends SpeechBean {
    public boolean matched;
}
