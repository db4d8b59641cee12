/*
 * Chains domain rules held in a map keyed by consecutive integers from 0, and is itself a rule.
 * Each call walks the keys from highest to lowest and stops at the first rule that returns true,
 * and the chain returns true in every case. The constructor ignores its argument and installs one
 * DefaultDomainRule at key 0, and SingletonHolder builds a shared instance when first used.
 */
package app.dns.rules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DomainRuleChain implements DomainRule {
    public HashMap<Integer, DomainRule> rules;

    public DomainRuleChain(DefaultDomainRule rule) {
        this.rules = new HashMap<>();
        rules.put(0, new DefaultDomainRule(this));
    }

    @Override
    public boolean resolveIpsFromDomain(String domain, ArrayList<String> ips) {
        // Keys must run from 0 to size-1 without gaps, because a missing key makes get return
        // null.
        for (int idx = this.rules.size() - 1; idx >= 0; idx--) {
            if (this.rules.get(idx).resolveIpsFromDomain(domain, ips)) {
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean getDomainMappingRule(Map<String, String> map) {
        for (int idx = this.rules.size() - 1; idx >= 0; idx--) {
            if (this.rules.get(idx).getDomainMappingRule(map)) {
                return true;
            }
        }
        return true;
    }

    public static class SingletonHolder {
        public static final DomainRuleChain INSTANCE = new DomainRuleChain(null);
    }
}
