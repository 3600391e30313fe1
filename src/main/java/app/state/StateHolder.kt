package app.state

class StateHolder {
    var current: Any? = null
}
