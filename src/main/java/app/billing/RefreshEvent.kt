package app.billing

/** The purchases changed: the screen refreshes what depends on them. */
object RefreshEvent : UiEvent()
