// Stand-in for the GaiaX template engine's measure size (a width and height, either may be null
// for "not fixed").
package layout.engine.geometry;

public class MeasureSize<T> {
    public final T width;
    public final T height;

    public MeasureSize(T width, T height) {
        this.width = width;
        this.height = height;
    }
}
