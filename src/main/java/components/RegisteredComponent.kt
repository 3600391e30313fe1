package components

/** A component as registered: its factory. */
interface RegisteredComponent {
    val factory: InstanceFactory<out Any>
}
