/*
 * Delayed runnable, posted after each tip show, that hides the plugin's tip view unless the
 * activity is missing or already finishing.
 */
package app.anthology.connect;

public class HideTipTask implements Runnable
{
    public final AnthologyConnectPlugin plugin;

    public HideTipTask(AnthologyConnectPlugin paramAnthologyConnectPlugin)
    {
        this.plugin = paramAnthologyConnectPlugin;
    }

    @Override
    public void run()
    {
        if (this.plugin.activity != null && !this.plugin.activity.isFinishing())
        {
            this.plugin.connectView.hide();
        }
    }
}
