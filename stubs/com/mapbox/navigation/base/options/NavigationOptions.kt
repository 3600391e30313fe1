// Stands in for the navigation SDK's options.
package com.mapbox.navigation.base.options

import android.content.Context

class NavigationOptions(val applicationContext: Context, val accessToken: String?)
