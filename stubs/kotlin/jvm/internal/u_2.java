// Stands in for the Kotlin runtime's holder of a value shared with a lambda, under the name the code calls: the same object reference holder as s_2.
package kotlin.jvm.internal;

public final class u_2 extends s_2 {}
