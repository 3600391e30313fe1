/*
 * Callbacks a menu presenter gets when a menu closes or a submenu opens.
 */
package menu

interface MenuPresenter {
    fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(menu: MenuBuilder): Boolean
}
