// Stand-in for the gateway SDK's finish listener (mtopsdk, obfuscated t.d.b): called once a
// gateway call has an answer.
package t.d.b;

public interface e_2 extends k_2 {

    /** The call finished; the event holds the response. The context is the caller's object. */
    void onFinished(i_2 event, Object context);
}
