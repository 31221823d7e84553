package levelselector

class ViewModelCollector(private val viewModel: LevelSelectorViewModel) {

    /**
     * Suspends the caller until emit returns; each call sends one event.
     */
    suspend fun sendOpenSightSinging() {
        viewModel.eventChannel.emit(OpenSightSinging)
    }

    suspend fun sendShowSettingRequiredAlert() {
        viewModel.eventChannel.emit(ShowSettingRequiredAlert)
    }

}
