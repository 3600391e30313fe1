package I1;

/** The image-compress plugin's debug-log switch. */
public final class DebugLog {
    public static boolean enabled;

    private DebugLog() {}
}
