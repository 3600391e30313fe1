package N8

import android.app.Activity

/** The activity a resolution starts from. */
open class ResolutionActivity : Activity()
