// Stands in for the Kotlin runtime's object reference holder, under the name the code calls.
package kotlin.jvm.internal;

public class s_2 {
  public Object element;
}
