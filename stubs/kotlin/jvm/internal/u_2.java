// Stands in for the Kotlin runtime's holder of a value shared with a lambda, under the name the code calls.
package kotlin.jvm.internal;

public final class u_2 {
  public Object element;
}
