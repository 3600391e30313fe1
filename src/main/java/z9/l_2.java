package z9;

/** Function1 (obfuscated name). */
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
