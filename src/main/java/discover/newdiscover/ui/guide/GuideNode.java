package discover.newdiscover.ui.guide;

/** An entry of the discover page's guide (header or bottom navigation): its type, page and spm. */
public class GuideNode {
    public String type;
    public String pageName;
    public String spmA;
    public String spmB;
    public String spmC;
    public String spmD;
    /** Shown in the bottom navigation rather than the page header. */
    public boolean bottomNavMode;

    public boolean isBottomNavMode() {
        return bottomNavMode;
    }
}
