// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): failure listener of a task.
package c.p.c.d;

public interface b_2 {
    void onFailure(Exception e);
}
