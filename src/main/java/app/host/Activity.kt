package app.host

import androidx.appcompat.app.AppCompatActivity

/** The activity that hosts the Flutter UI and its platform views. */
open class Activity : AppCompatActivity()
