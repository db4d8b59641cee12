/*
 * Graph builder that records every added task in a name-keyed map so tasks can later be linked or
 * removed by class. addTask makes the new node current and flushes the previous one unless a(n)
 * set c for it; removeTask unhooks a node from its neighbours.
 */
package app.boot.task;

import c.a.d.a.k_2;
import c.a.d.a.l_2;

import java.util.Iterator;
import java.util.Map;

public final class BootGraphBuilder extends k_2.c_2 {
    /**
     * Same map BootGraph holds as taskMap, keyed by each node's h.
     */
    public Map<String, l_2> tasksByName;

    public BootGraphBuilder(boolean priorityEnabled,Map<String, l_2> taskMap) {
        super(priorityEnabled);
        this.tasksByName = taskMap;
    }

    @Override
    public k_2.c_2 a(l_2 n) {
        // A null node, such as a failed name lookup, is ignored and c stays unchanged.
        if (n == null) {
            return this;
        }
        n.e(this.a);
        d.m.remove(n);
        this.c = true;
        return this;
    }

    /** Makes the task added last wait for n. */
    public BootGraphBuilder dependOn(l_2 n) {
        a(n);
        return this;
    }

    public k_2.c_2 addTask(l_2 n) {
        n.e = this.b;
        if (!this.c) {
            l_2 tmp = this.a;
            if (tmp != null) {
                this.e.e(tmp);
            }
        }
        this.a = n;
        n.n = this.g;
        this.c = false;
        this.a.d(new k_2.d_2(this.f));
        this.a.e(this.d);
        this.tasksByName.put(n.h, n);
        return this;
    }

    public k_2.c_2 addTaskByClass(Class<? extends BootTask> bootTask) {
        // A class never added gives null, so this returns the builder without changes.
        return a(this.tasksByName.get(bootTask.getName()));
    }

    public void removeTask(Class<? extends BootTask> bootTask) {
        l_2 task = this.tasksByName.get(bootTask.getName());
        // Classes never added are ignored.
        if (task == null) {
            return;
        }
        // A successor left with an empty m gets e.e, and a predecessor left with an empty l gets
        // e(d), as a freshly added node does; b_2 nodes are skipped.
        Iterator it = task.l.iterator();
        while (it.hasNext()) {
            l_2 node = (l_2) it.next();
            if (!(node instanceof k_2.b_2)) {
                node.m.remove(task);
                if (node.m.size() == 0) {
                    this.e.e(node);
                }
            }
        }
        Iterator it2 = task.m.iterator();
        while (it2.hasNext()) {
            l_2 prevNode = (l_2) it2.next();
            if (!(prevNode instanceof k_2.b_2)) {
                prevNode.l.remove(task);
                if (prevNode.l.size() == 0) {
                    prevNode.e(this.d);
                }
            }
        }
        d.m.remove(task);
        this.e.l.remove(task);
        this.tasksByName.remove(bootTask.getName());
    }
}
