/*
 * Orders scene resource entries by numeric level, lowest first.
 */
package c.q0.z6.l0.c.layout;

import com.youku.virtuallover.mvp.model.data.GameInfoSceneData;

import java.util.Comparator;

public class LevelComparator  implements Comparator {
    /**
     * The converter is neither stored nor used.
     */
    public LevelComparator(ScreenSizeConverter converter) {
    }

    //按等级升序比较
    @Override
    public int compare(Object o1, Object o2) {
        GameInfoSceneData.GameInfoSceneResData jd1 = ( GameInfoSceneData.GameInfoSceneResData)o1;
        GameInfoSceneData.GameInfoSceneResData jd2 = ( GameInfoSceneData.GameInfoSceneResData)o2;
        Integer level1 = 0;
        Integer level2 =0 ;
        // A null or empty level counts as 0, and non-numeric text makes parseInt throw
        // NumberFormatException. Example: "3" against "" gives 3 - 0 = 3, so the empty one sorts
        // first.
        if(jd1.getLevel()!=null &&!jd1.getLevel().isEmpty()){
            level1= Integer.parseInt(jd1.getLevel());
        }
        if(jd2.getLevel()!=null &&!jd2.getLevel().isEmpty()){
            level2= Integer.parseInt(jd2.getLevel());
        }

        return level1-level2;
    }
}
