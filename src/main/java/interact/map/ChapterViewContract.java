package interact.map;

/** The view of the chapter list of a linear film. */
public interface ChapterViewContract {
    void hide();
}
