package I1;

/** The image-compress plugin's debug-log switch (obfuscated name). */
public final class DebugLog {
    public static boolean q;

    private DebugLog() {}
}
