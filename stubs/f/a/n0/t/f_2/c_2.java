// Stand-in for the Taobao network library's DNS pre-resolve list (anet, outside SDK, obfuscated
// f.a.n0.t.f): the hosts whose addresses are looked up ahead of use.
package f.a.n0.t.f_2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class c_2 {
    public static final c_2 a = new c_2();

    public final Set<String> hosts = new CopyOnWriteArraySet<>();

    /** Adds the hosts to the pre-resolve list. */
    public void a(List<String> list) {
        if (list != null) {
            for (String host : list) {
                if (host != null && !host.isEmpty()) {
                    hosts.add(host);
                }
            }
        }
    }
}
