/*
 * Defines the two operations of a domain rule, each filling a caller-supplied collection and
 * returning a boolean flag.
 */
package app.dns.rules;

import java.util.ArrayList;
import java.util.Map;

public interface DomainRule {
    boolean resolveIpsFromDomain(String domain, ArrayList<String> ipList);
    boolean getDomainMappingRule(Map<String, String> map);
}
