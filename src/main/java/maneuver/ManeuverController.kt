package maneuver

/** The maneuver view's shield loading: its builder (a lazy dispatcher holder), options and callback. */
class ManeuverController(val shieldBuilder: ShieldBuilder, val shieldOptions: Any?, val shieldCallback: ((List<*>) -> Unit)?) {
    class ShieldBuilder(val lazyValue: Any?)
}
