// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): an access scope asked for at sign-in,
// by its URI (field c, as the SDK ships it).
package com.hihonor.cloudservice.support.api.entity.auth;

public class Scope {
    /** The scope's URI. */
    public final String c;

    public Scope(String uri) {
        this.c = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && (c == null ? ((Scope) o).c == null : c.equals(((Scope) o).c));
    }

    @Override
    public int hashCode() {
        return c == null ? 0 : c.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(c);
    }
}
