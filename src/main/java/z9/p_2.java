package z9;

/** Function2 (obfuscated name): g is invoke; a suspend lambda takes its continuation last. */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return g(first, second);
    }
}
