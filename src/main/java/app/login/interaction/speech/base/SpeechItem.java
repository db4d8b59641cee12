package app.login.interaction.speech.base;

/**
 * Base of the reference items a speech recognizer matches what it hears against (a text, a
 * keyword, a piece of audio). Recognizers sort the items they are started with by their type.
 */
public abstract class SpeechItem {
}
