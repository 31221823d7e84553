/*
 * Holds one note's score attributes, mostly as raw strings, plus a numeric pitch that
 * updatePitchValue derives from step, octave and alteration. Fields are public and mutable, so
 * callers fill or edit them and then call updatePitchValue to bring pitchValue back in line with
 * the strings. copyOf builds a separate instance with the same field values. equals, hashCode and
 * toString cover all fifteen fields in declaration order.
 */
package app.score;

import app.drill.NoteDuration;

import app.music.notation.NoteHelper;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class NoteData {
    public String pitchStep;
    public String pitchOctave;
    public String pitchAlter;
    /**
     * Numeric pitch. After updatePitchValue it is NaN for rests; otherwise it is the natural pitch
     * of step plus octave, shifted by the parsed alteration.
     */
    public double pitchValue;
    /**
     * Kept as a string. ScoreData.convertNotes parses it and divides it by the score's divisions
     * to get a length, so it must hold a number by then.
     */
    public String duration;
    public boolean isRest;
    public String beam;
    public String beamSecond;
    public String stem;
    public String type;
    public String accidental;
    public String tie;
    public String tuplet;
    public boolean hasDot;
    public String voice;

    public NoteData(String pitchStep, String pitchOctave, String pitchAlter, double pitchValue, String duration,
                    boolean isRest, String beam, String beamSecond, String stem, String type,
                    String accidental, String tie, String tuplet, boolean hasDot, String voice) {
        this.pitchStep = pitchStep;
        this.pitchOctave = pitchOctave;
        this.pitchAlter = pitchAlter;
        this.pitchValue = pitchValue;
        this.duration = duration;
        this.isRest = isRest;
        this.beam = beam;
        this.beamSecond = beamSecond;
        this.stem = stem;
        this.type = type;
        this.accidental = accidental;
        this.tie = tie;
        this.tuplet = tuplet;
        this.hasDot = hasDot;
        this.voice = voice;
    }

    /**
     * Reads every field from source and passes them to the constructor. Each string field is
     * checked for null first, so a source with any null string fails here with an exception.
     */
    public static NoteData copyOf(NoteData source) {
        String pitchStep = source.pitchStep;
        String pitchOctave = source.pitchOctave;
        String pitchAlter = source.pitchAlter;
        double pitchValue = source.pitchValue;
        String duration = source.duration;
        boolean isRest = source.isRest;
        String beam = source.beam;
        String beamSecond = source.beamSecond;
        String stem = source.stem;
        String type = source.type;
        String accidental = source.accidental;
        String tie = source.tie;
        String tuplet = source.tuplet;
        boolean hasDot = source.hasDot;
        String voice = source.voice;
        Intrinsics.checkNotNullParameter(pitchStep, "pitchStep");
        Intrinsics.checkNotNullParameter(pitchOctave, "pitchOctave");
        Intrinsics.checkNotNullParameter(pitchAlter, "pitchAlter");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(beam, "beam");
        Intrinsics.checkNotNullParameter(beamSecond, "beamSecond");
        Intrinsics.checkNotNullParameter(stem, "stem");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(accidental, "accidental");
        Intrinsics.checkNotNullParameter(tie, "tie");
        Intrinsics.checkNotNullParameter(tuplet, "tuplet");
        Intrinsics.checkNotNullParameter(voice, "voice");
        return new NoteData(pitchStep, pitchOctave, pitchAlter, pitchValue, duration, isRest, beam, beamSecond, stem, type, accidental, tie, tuplet, hasDot, voice);
    }

    /**
     * Recomputes pitchValue from the string fields. Example: step "D", octave "5" and alter "-1"
     * give the natural value of "D5" minus 1. An alter that is blank or not numeric adds nothing.
     */
    public final void updatePitchValue() {
        // rests carry NaN as their pitch value
        double value = Double.NaN;
        if (!this.isRest) {
            value = NoteHelper.toPitchNatural(this.pitchStep + this.pitchOctave);
            // The alteration is added only when it parses, so a value such as "x" is skipped
            // instead of making parseDouble throw.
            if (!StringsKt.isBlank(this.pitchAlter) && StringsKt.toDoubleOrNull(this.pitchAlter) != null) {
                value += Double.parseDouble(this.pitchAlter);
            }
        }
        this.pitchValue = value;
        // A rest with a blank type gets "whole". A rest that has passed through here therefore has
        // a type for the duration lookup in ScoreData.convertNotes.
        if (this.isRest && StringsKt.isBlank(this.type)) {
            NoteDuration.Companion.getClass();
            this.type = "whole";
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteData)) {
            return false;
        }
        NoteData noteData = (NoteData) obj;
        // pitchValue goes through Double.compare, which treats NaN as equal to NaN. Two rests that
        // match in every other field are therefore equal.
        return Intrinsics.areEqual(this.pitchStep, noteData.pitchStep) && Intrinsics.areEqual(this.pitchOctave, noteData.pitchOctave) && Intrinsics.areEqual(this.pitchAlter, noteData.pitchAlter) && Double.compare(this.pitchValue, noteData.pitchValue) == 0 && Intrinsics.areEqual(this.duration, noteData.duration) && this.isRest == noteData.isRest && Intrinsics.areEqual(this.beam, noteData.beam) && Intrinsics.areEqual(this.beamSecond, noteData.beamSecond) && Intrinsics.areEqual(this.stem, noteData.stem) && Intrinsics.areEqual(this.type, noteData.type) && Intrinsics.areEqual(this.accidental, noteData.accidental) && Intrinsics.areEqual(this.tie, noteData.tie) && Intrinsics.areEqual(this.tuplet, noteData.tuplet) && this.hasDot == noteData.hasDot && Intrinsics.areEqual(this.voice, noteData.voice);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, from pitchStep
        // to voice, so equal objects hash alike. pitchStep and voice are dereferenced directly, so
        // both must be non-null.
        return this.voice.hashCode() + HashUtils.hashBoolean(HashUtils.hashString(this.tuplet, HashUtils.hashString(this.tie, HashUtils.hashString(this.accidental, HashUtils.hashString(this.type, HashUtils.hashString(this.stem, HashUtils.hashString(this.beamSecond, HashUtils.hashString(this.beam, HashUtils.hashBoolean(HashUtils.hashString(this.duration, (Double.hashCode(this.pitchValue) + HashUtils.hashString(this.pitchAlter, HashUtils.hashString(this.pitchOctave, this.pitchStep.hashCode() * 31, 31), 31)) * 31, 31), 31, this.isRest), 31), 31), 31), 31), 31), 31), 31), 31, this.hasDot);
    }

    @Override
    public final String toString() {
        String pitchStep = this.pitchStep;
        String pitchOctave = this.pitchOctave;
        String pitchAlter = this.pitchAlter;
        double pitchValue = this.pitchValue;
        String duration = this.duration;
        boolean isRest = this.isRest;
        String beam = this.beam;
        String beamSecond = this.beamSecond;
        String stem = this.stem;
        String type = this.type;
        String accidental = this.accidental;
        String tie = this.tie;
        String tuplet = this.tuplet;
        boolean hasDot = this.hasDot;
        String voice = this.voice;
        // Output reads NoteData(pitchStep=…, …, voice=…) with fields in declaration order. The
        // HashUtils calls receive labels and values in output order.
        StringBuilder builder = HashUtils.startBuilder("NoteData(pitchStep=", pitchStep, ", pitchOctave=", pitchOctave, ", pitchAlter=");
        builder.append(pitchAlter);
        builder.append(", pitchValue=");
        builder.append(pitchValue);
        builder.append(", duration=");
        builder.append(duration);
        builder.append(", isRest=");
        builder.append(isRest);
        HashUtils.appendFour(builder, ", beam=", beam, ", beamSecond=", beamSecond);
        HashUtils.appendFour(builder, ", stem=", stem, ", type=", type);
        HashUtils.appendFour(builder, ", accidental=", accidental, ", tie=", tie);
        builder.append(", tuplet=");
        builder.append(tuplet);
        builder.append(", hasDot=");
        builder.append(hasDot);
        builder.append(", voice=");
        builder.append(voice);
        builder.append(")");
        return builder.toString();
    }
}
