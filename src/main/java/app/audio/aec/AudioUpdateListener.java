/*
 * Callback that receives a chunk of audio bytes with a report code; SpeechRecognizer2 forwards
 * these chunks.
 */
package app.audio.aec;

public interface AudioUpdateListener {

    void onUpdate(byte[] data, int reportCode);
}
