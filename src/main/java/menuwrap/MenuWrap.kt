package menuwrap

/** AppCompat's menu, its framework wrapper and the menu-item wrapper. */
typealias ActionMenu = androidx.core.internal.view.SupportMenu
typealias MenuWrapper = androidx.appcompat.view.menu.MenuWrapperICS
typealias MenuItemWrapper = androidx.appcompat.view.menu.MenuItemWrapperICS
