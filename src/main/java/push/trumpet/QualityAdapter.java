package push.trumpet;

import java.util.HashMap;

import app.stats.StatsReporter;

/** Reports that the live trumpet (style "5") was hidden, with its mid and push id. */
public class QualityAdapter implements Runnable {
    public final TrumpetManager manager;
    private final MaterialResult bean;

    public QualityAdapter(TrumpetManager manager) {
        this.manager = manager;
        this.bean = manager.pushBean;
    }

    @Override
    public void run() {
        if (bean == null) {
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        args.put("mid", bean.mid);
        args.put("pushid", bean.pushId);
        args.put("scene", "hideLiveTrumpet");
        StatsReporter.report("page_extend", 19999, "octopus_trumpet_customevent", "", "", args);
    }
}
