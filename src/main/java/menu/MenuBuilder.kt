package menu

import android.content.Context

/** The action bar's menu. */
class MenuBuilder(context: Context) : androidx.appcompat.view.menu.MenuBuilder(context)
