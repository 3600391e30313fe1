// Stands in for Firebase's component registrar: what a library registers, as a list of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
  List<?> getComponents();
}
