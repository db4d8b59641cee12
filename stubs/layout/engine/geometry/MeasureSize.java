// Stand-in for the GaiaX template engine's measure size (a width and height, either may be null
// for "not fixed").
package layout.engine.geometry;

import render.size.data.FloatTemplateData;

public class MeasureSize<T> extends FloatTemplateData<T> {

    public MeasureSize(T width, T height) {
        super(width, height);
    }
}
