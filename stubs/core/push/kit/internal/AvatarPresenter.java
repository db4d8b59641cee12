// Stand-in for the Honor push SDK's internals (core.push.kit.internal, obfuscated name): the callback
// a push request waits on.
package core.push.kit.internal;

public interface AvatarPresenter {
}
