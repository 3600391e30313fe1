package s9;

/** CoroutineSingletons (obfuscated name): the Kotlin runtime's marker of a suspended call. */
public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
