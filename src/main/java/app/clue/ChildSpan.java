/*
 * Child spans take their scene and sampling decision from the parent clue and number their ids
 * under the parent's id; a span whose parent is still undecided is put on the pending queue
 * instead.
 */
package app.clue;

public class ChildSpan extends Clue {
    public ChildSpan(String name, Clue parent) {
        super(name, parent);
        if (this instanceof FakeSpan) return;
        if (this.parent != null) {
            this.sceneName = this.parent.sceneName;
        }
        resolveSampling();
    }

    @Override
    public String generateId() {
        // Ids nest: children of trace "T" become "T.1" and "T.2", and a child of "T.1" becomes
        // "T.1.1", because each clue counts its children with its own seq.
        return parent.traceId + "." + parent.seq.incrementAndGet();
    }

    @Override
    public void resolveSampling() {

        if (parent == null) {
            return;
        }
        // While the parent is undecided, sampled stays null and the span waits in
        // ScenesRegistry.pendingTraces.
        if (parent.sampled == null) {
            ScenesRegistry.pendingTraces.offer(this);
            return;
        }
        this.sampled = parent.sampled;
        this.reportable = parent.reportable;
        if (sampled != null && sampled) {
            String sceneName = this.sceneName;
            String spanName = this.name;
            // Sampled stays true only when the registry is enabled, the scene has a controller,
            // and this span's name is not in that controller's blacklist; a disabled registry
            // gives null, which the next line turns into false.
            sampled = ScenesRegistry.enabled.get() ? ScenesRegistry.scenes.get(sceneName) != null ? ScenesRegistry.scenes.get(sceneName).spanBlackList == null || !ScenesRegistry.scenes.get(sceneName).spanBlackList.contains(spanName) : false : null;
            sampled = sampled != null && sampled;
        }

    }
}
