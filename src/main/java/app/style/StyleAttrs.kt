package app.style

import app.ui.banner.R

/** Styleable attribute tables, each in the index order its readers use. */
object StyleAttrs {
    /** 0 background, 1 icon, 2 icon tint, 3 text appearance. */
    @JvmField
    val bannerView = intArrayOf(R.attr.bannerBackground, R.attr.bannerIcon, R.attr.bannerIconTint, R.attr.bannerTextAppearance)
}
