package app.session

    suspend fun SettingsViewModel.caseOverride(test: Int) {
        when (test) {
            0 -> eventChannel.emit(LoadSettingFragment(preferenceState.value.isSettingEnabled))
            1, 2 -> eventChannel.emit(ManageClick)
            3 -> eventChannel.emit(DismissClick)
            // With settings enabled, the subscriptions URL opens only while the header is visible.
            // Otherwise nothing is emitted.
            4 -> {
                if (!headerState.value.isSettingEnabled) {
                    eventChannel.emit(RestoreClick)
                } else {
                    if (headerState.value.isHeaderVisible) {
                        eventChannel.emit(OpenSubscriptionsUrl())
                    }
                }
            }
            else -> eventChannel.emit(PurchaseClick)
        }
    }
