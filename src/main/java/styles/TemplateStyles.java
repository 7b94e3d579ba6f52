package styles;

/**
 * Style set for TemplateView; TemplateView only checks whether one is given.
 */
public class TemplateStyles {
}
