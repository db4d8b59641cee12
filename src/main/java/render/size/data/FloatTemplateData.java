package render.size.data;

/**
 * The size a template is rendered at; a null side is measured from the template itself.
 */
public class FloatTemplateData<T> {

    public final T width;
    public final T height;

    public FloatTemplateData(T width, T height) {
        this.width = width;
        this.height = height;
    }
}
