/*
 * Session contract: open returns a token, send and read exchange strings, release ends it.
 */
package game.adapter;

public interface Session2 {

    SessionToken open();

    void send(String domainToSend);

    String read(SessionToken token);

    void release();

    interface SessionToken {
    }
}
