// Stands in for the map SDK's delayed banner task (obfuscated name): kind 1 hides the banner text again.
package com.mapbox.maps

import app.ui.overlay.ClearTextAction
import voice.TextBannerHolder

class b_2(private val holder: TextBannerHolder, private val x: Int, private val y: Int, private val kind: Int) : Runnable {
    override fun run() {
        ClearTextAction(holder, kind).invoke()
    }
}
