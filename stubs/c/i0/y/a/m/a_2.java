// Stand-in for the PHA container SDK's app container (shipped obfuscated as c.i0.y.a.m.a): it holds
// the PHA app's pages; i gives the page shown now.
package c.i0.y.a.m;

import c.i0.y.a.y.b.g_2;

public class a_2 {
    private g_2 currentPage;

    public void setCurrentPage(g_2 page) {
        currentPage = page;
    }

    /** The page shown now; null before the first page. */
    public g_2 i() {
        return currentPage;
    }
}
