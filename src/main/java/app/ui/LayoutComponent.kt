package app.ui

import androidx.viewbinding.ViewBinding

/** A part of the navigation UI over its bound layout. */
class LayoutComponent(val binding: ViewBinding)
