package z9;

/** Function3: d is invoke; a suspend lambda takes its continuation last. */
public interface ThreeArgFunction extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    Object d(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return d(first, second, TwoArgFunction.adapt(third));
    }
}
