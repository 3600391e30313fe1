package nav.ui

/** What the navigation UI is built from. */
class DataSource(val config: Config) {
    /** The binder chosen for each navigation state; null asks for the default one. */
    class Config(
        val freeDriveFlow: M9.N_2,
        val destinationPreviewFlow: M9.N_2,
        val routePreviewFlow: M9.N_2,
        val activeGuidanceFlow: M9.N_2,
        val arrivalFlow: M9.N_2,
    )
}
