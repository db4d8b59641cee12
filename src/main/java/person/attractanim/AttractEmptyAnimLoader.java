/*
 * Runnable that, when run, asks the given AttractAnimView to load its animation from one fixed zip
 * address; it holds no other state.
 */
package person.attractanim;

import com.youku.personchannel.fragment.widget.AttractAnimView;

public class AttractEmptyAnimLoader implements Runnable{
    public final AttractAnimView view;

    public AttractEmptyAnimLoader(AttractAnimView view){
        this.view = view;
    }

    @Override
    public void run() {
        view.loadAnimZip("https://images.example/plato/file/zip/pc_up_load_attract_anim_empty_circulation_changed.zip");
    }
}
