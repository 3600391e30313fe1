package menusupport

/** AppCompat's menu item. */
typealias CompatMenuItem = androidx.core.internal.view.SupportMenuItem
