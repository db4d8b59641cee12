/*
 * Lazily creates one shared SingletonHelper using double-checked locking; the class holds no other
 * state.
 */
package app.util.singleton;

public class SingletonHelper {
    public static SingletonHelper instance;

    public static SingletonHelper getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SingletonHelper.class) {
                if (instance == null) {
                    instance = new SingletonHelper();
                }
            }
        }
        return instance;
    }
}
