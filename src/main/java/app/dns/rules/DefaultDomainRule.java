/*
 * A no-op domain rule: both lookups leave their arguments untouched and return true, and the
 * constructor ignores the chain it is given.
 */
package app.dns.rules;

import java.util.ArrayList;
import java.util.Map;

public class DefaultDomainRule implements DomainRule {
    public DefaultDomainRule(DomainRuleChain chain) {}

    @Override
    public boolean resolveIpsFromDomain(String domain, ArrayList<String> ips) {
        return true;
    }

    @Override
    public boolean getDomainMappingRule(Map<String, String> map) {
        return true;
    }
}
