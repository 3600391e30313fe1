package W6;

/** A display mode of the navigation UI (obfuscated name). */
public class DisplayMode {
}
