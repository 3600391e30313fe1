package uievents

/** A user-interface event handled by the navigation UI. */
sealed class UiEvent

class ViewEvent : UiEvent()

class ToggleEvent : UiEvent()

class ClickEvent : UiEvent()
