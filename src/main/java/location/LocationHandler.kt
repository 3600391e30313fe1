package location

import android.app.Activity

/** The location plugin's hold on its activity, where a settings resolution starts. */
class LocationHandler(val activity: Activity)
