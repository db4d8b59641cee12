package app.chat.service;

/**
 * The live chat service of the app, when one is installed (found through ServiceLocator): the chat
 * widget tells it whose room it shows.
 */
public interface ChatService {

    void setAnchorId(String anchorId);
}
