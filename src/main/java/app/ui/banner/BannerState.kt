package app.ui.banner

/** What a banner shows. */
class BannerState
