/*
 * Wraps a list of VersionRule objects in a public mutable field.
 */
package app.nav.interceptors;

import java.util.List;

public class VersionRuleConfig {
    public List<VersionRule> rules;
}
