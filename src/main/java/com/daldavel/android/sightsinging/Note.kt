/*
 * Holds one written note's pitch, length, position and notation marks, and carries it between
 * Android components as a Parcelable. writeToParcel stores the fields in a fixed order, with enums
 * as their value strings and booleans as 1 or 0. The Parcel constructor reads them back in that
 * same order.
 */
package com.daldavel.android.sightsinging

import android.os.Parcel
import android.os.Parcelable

data class Note(
	var nLetterNotation: String,

	var nPitch: Double,

	var nLength: Double,

	var nPosition: Double,

	var nAccidental: Accidental,

	var nBeam: Beam,
	var nBeamSecond: Beam,

	var nStem: Stem,

	var nType: NoteType,

	var nTie: Tie,

	var nTuplet: Tuplet,

	var nDot: Boolean,

	var inNoBeamTuplet: Boolean = false,

) : Parcelable {
	/**
	 * Reads must follow writeToParcel's order exactly; a null string or an unrecognised tag makes
	 * !! throw a NullPointerException.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString()!!,
		parcel.readDouble(),
		parcel.readDouble(),
		parcel.readDouble(),
		Accidental.fromString(parcel.readString())!!,
		Beam.fromString(parcel.readString())!!,
		Beam.fromString(parcel.readString())!!,
		Stem.fromString(parcel.readString())!!,
		NoteType.fromString(parcel.readString())!!,
		Tie.fromString(parcel.readString())!!,
		Tuplet.fromString(parcel.readString())!!,
		parcel.readInt() == 1,
		parcel.readInt() == 1
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(nLetterNotation)
		parcel.writeDouble(nPitch)
		parcel.writeDouble(nLength)
		parcel.writeDouble(nPosition)
		parcel.writeString(nAccidental.value)
		parcel.writeString(nBeam.value)
		parcel.writeString(nBeamSecond.value)
		parcel.writeString(nStem.value)
		parcel.writeString(nType.value)
		parcel.writeString(nTie.value)
		parcel.writeString(nTuplet.value)
		parcel.writeInt(if (nDot) 1 else 0)
		parcel.writeInt(if (inNoBeamTuplet) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Note> {
		override fun createFromParcel(parcel: Parcel): Note {
			return Note(parcel)
		}

		override fun newArray(size: Int): Array<Note?> {
			return arrayOfNulls(size)
		}

		@JvmStatic
		fun preprocessPositionData(aPosition: Double): Double {
			return Math.rint(aPosition * 100) / 100
		}
	}
}
