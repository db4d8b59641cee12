/*
 * Pairs a newly created MediaPlayer with a scene resource entry; sceneResData stays null until
 * assigned.
 */
package c.q0.z6.l0.c.scene;

import android.media.MediaPlayer;

import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;

public class ScenePlayerHolder {
     public MediaPlayer player ;

      public GameInfoSceneData.GameInfoSceneResData sceneResData;


    public ScenePlayerHolder(){

        player  = new MediaPlayer();
    }


}
