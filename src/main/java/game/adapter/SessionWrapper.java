/*
 * Wraps a Session2 built by a replaceable static factory and forwards each call to it. The session
 * is created once in the constructor, so the factory must be assigned before construction.
 */
package game.adapter;

import android.content.Context;

public class SessionWrapper implements Session2 {
    /**
     * Default session does nothing: open and read return null and send and release are empty, so
     * callers must handle null tokens and null reads.
     */
    public static SessionFactory factory = new SessionFactory() {
        @Override
        public Session2 createSession(Context context) {
            return new Session2() {
                @Override
                public SessionToken open() {
                    return null;
                }

                @Override
                public void send(String domainToSend) {

                }

                @Override
                public String read(SessionToken onMessageReceived) {
                    return null;
                }

                @Override
                public void release() {

                }
            };
        }
    };

    /**
     * Public and reassignable, so code holding a wrapper can swap the session after construction.
     */
    public Session2 session;

    public SessionWrapper(Context context) {
        session = factory.createSession(context);
    }

    public SessionToken open() {
        return session.open();
    }

    public void send(String domainToSend) {
        session.send(domainToSend);
    }

    /**
     * The token is passed through unchanged; with the default session a null read result is
     * returned.
     */
    public String read(SessionToken onMessageReceived) {
        return session.read(onMessageReceived);
    }

    public void release() {
        session.release();
    }

    public interface SessionFactory {
        Session2 createSession(Context context);
    }
}
