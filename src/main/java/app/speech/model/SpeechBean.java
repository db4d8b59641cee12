package app.speech.model;

import app.login.interaction.speech.base.SpeechItem;

/**
 * Common base of the text, keyword and audio reference items.
 */
public class SpeechBean extends SpeechItem {
}
