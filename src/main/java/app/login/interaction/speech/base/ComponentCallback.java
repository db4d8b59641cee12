package app.login.interaction.speech.base;

/** Where a speech component (a recognizer stage) reports; the speech Engine is the one there is. */
public interface ComponentCallback {
}
