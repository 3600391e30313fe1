package N8

import android.app.Activity

/** The activity a resolution starts from. */
open class d_2 : Activity()
