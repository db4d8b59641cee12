package app.speech.model;

/**
 * Audio reference item. It defaults to zero duration and index, with speed 1.
 */
public class AudioBean2 extends SpeechBean {

    public long durationMs = 0L;
    public int index = 0;

    public float speed = 1f;
}
