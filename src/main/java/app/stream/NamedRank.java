/*
 * Pairs a name with an integer rank; both fields stay mutable.
 */
package app.stream;

public class NamedRank {

    public int rank;
    public String name;

    public NamedRank(final String name, final int rank) {
        this.rank = rank;
        this.name = name;
    }
}
