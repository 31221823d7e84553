/*
 * Numbers four sample sets; playNote sends value to the inst receiver.
 */
package com.daldavel.android.sightsinging

enum class InstSound(val value: Int) {
    PIANO1_440HZ(0),
    PIANO2_440HZ(1),
    PIANO1_442HZ(2),
    PIANO2_442HZ(3)
}
