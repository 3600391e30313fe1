package app.navigation.view

import android.view.ViewGroup

/** A screen section; [scope] is the container its components are bound into. */
class ComponentHost(val scope: ViewGroup)
