package detail.scenes.section;

/**
 * A section of the detail page that its components hold a reference to; set from outside.
 */
public class SectionController {
}
