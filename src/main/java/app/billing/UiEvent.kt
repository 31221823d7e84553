package app.billing

/** An event the billing code sends to the screen (dialog, toast, refresh). */
abstract class UiEvent
