package I1;

/** The image-compress plugin's debug-log switch (obfuscated name). */
public final class a_2 {
    public static boolean q;

    private a_2() {}
}
