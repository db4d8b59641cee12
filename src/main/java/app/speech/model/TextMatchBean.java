package app.speech.model;

/**
 * Text reference item; exactMatch chooses equality over substring matching of text.
 */
public class TextMatchBean extends SpeechBean {

    public String text;
    public boolean exactMatch;

}
