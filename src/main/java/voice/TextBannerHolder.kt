package voice

/** A banner's text view (an AppCompatTextView), whether it shows, and the Handler that hides it later. */
class TextBannerHolder(val textView: Any?, val handler: Any?) {
    var visible = true
}
