package events

/** A navigation event handled by the navigation UI (nav.ui.NavigationEventHandler kind 0). */
sealed class NavigationEvent

class ArrivalEvent : NavigationEvent()

class RerouteEvent : NavigationEvent()

class ProgressEvent : NavigationEvent()

class ActivityEvent : NavigationEvent()

class CancelEvent : NavigationEvent()
