package t9;

/** A suspend function that creates its own continuation (obfuscated name): h is create. */
public interface a_2 {
    r9.d_2<?> h(Object value, r9.d_2<?> completion);
}
