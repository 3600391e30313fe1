package W6;

/** A display mode of the navigation UI. */
public class DisplayMode {
}
