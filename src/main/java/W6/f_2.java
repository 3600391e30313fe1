package W6;

/** The mode in which each navigation state shows its own value (obfuscated name). */
public final class f_2 extends i_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }
}
