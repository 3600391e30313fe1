package X5

/** A UI component bound to the navigation instance (obfuscated name). */
typealias l_2 = app.component.UiComponent
