// Stands in for the Flutter engine's accessibility channel handler, under the name the code
// calls: a holds the engine's accessibility bridge (i_2).
package io.flutter.view;

public class c_2 {
  public Object a;

  public c_2(i_2 bridge) {
    a = bridge;
  }
}
