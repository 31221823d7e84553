package audio

import org.puredata.core.PdListener

/**
 * Listener for the pitch that the Pd patch reports (Hz) under the "pitch" symbol; the practice
 * screen adds one to its dispatcher. Only float messages carry a pitch.
 */
abstract class PitchReceiver : PdListener.Adapter() {
    abstract override fun receiveFloat(name: String, frequency: Float)
}
