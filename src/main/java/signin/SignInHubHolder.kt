package signin

/** Holds the sign-in hub activity. */
class SignInHubHolder(val activity: Any?) {
    override fun toString() = "SignInHubHolder($activity)"
}
