/*
 * Carries the AnthologyView so the adapter's onClick can reach the plugin.
 */
package plugin.anthology.view;

public class AnthologyClickHandler implements AnthologyAdapter.OnItemClickListener{

    public final AnthologyView view;

    public AnthologyClickHandler(AnthologyView view){
        this.view = view;
    }

}
