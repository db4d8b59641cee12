/*
 * Seven no-argument callbacks, one per projection panel action such as retry, the pickers, install
 * and close.
 */
package c.r0.b.e.projpanel;

public interface ProjPanelListener {
    void onProjRetry();

    void onProjDaldaLio();

    void onProjDefinitionPicker();

    void onProjPlaySpeedPicker();

    void onProjLangPicker();

    void onProjInstallCibn();

    void onCloseProjPanel();
}
