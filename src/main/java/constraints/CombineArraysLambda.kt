package constraints

// Emits the first state that differs from DiagnosticButtonState, or DiagnosticButtonState itself
suspend fun zd.i.combineArrays(array: Array<ButtonState>) {
    // An empty array also emits DiagnosticButtonState.
    d(array.firstOrNull { it != DiagnosticButtonState } ?: DiagnosticButtonState)
}
