/*
 * Stand-in for the Pure Data (libpd) engine, which Maven Central does not serve and which needs
 * native code. It renders no sound: it keeps the patches the app opens, takes every message the
 * app sends and keeps what it needs to answer: the log of messages, the notes played (the values
 * sent to "length", "volume", "midinote" and "inst" of a channel, taken as one note by "trigger"
 * of that channel), and whether the recorder runs. Its audio work (PatchAudio) answers each
 * "getpitch" bang with the pitch it estimates from the microphone stand-in, sent to the receiver
 * as the float of "pitch", and writes the recording that "open <path>" starts as a WAV file.
 */
package org.puredata.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PdBase {

    /** One message the app sent: the receiver's name and the value (null for a bang). */
    public static final class Message {
        public final String receiver;
        public final Float value;

        Message(String receiver, Float value) {
            this.receiver = receiver;
            this.value = value;
        }

        @Override
        public String toString() {
            return value == null ? receiver + " bang" : receiver + " " + value;
        }
    }

    /** One note that "trigger" started: MIDI pitch, length in ms, volume and instrument. */
    public static final class PlayedNote {
        public final String channel;
        public final float midiNote;
        public final float lengthMillis;
        public final Float volume;
        public final Float instrument;

        PlayedNote(String channel, float midiNote, float lengthMillis, Float volume, Float instrument) {
            this.channel = channel;
            this.midiNote = midiNote;
            this.lengthMillis = lengthMillis;
            this.volume = volume;
            this.instrument = instrument;
        }
    }

    private static final Map<Integer, File> patches = new LinkedHashMap<>();
    private static final List<Message> messages = new ArrayList<>();
    private static final List<PlayedNote> notes = new ArrayList<>();
    /** Last value sent to each receiver name (e.g. "midinote1", "volume", "start-time"). */
    private static final Map<String, Float> values = new HashMap<>();
    private static PdReceiver receiver;
    private static int nextHandle = 1;
    private static boolean recording;

    private PdBase() {
    }

    /** Opens a patch file and returns its handle (never 0); a missing file is an IOException. */
    public static synchronized int openPatch(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("can't open patch " + file);
        }
        int handle = nextHandle++;
        patches.put(handle, file);
        return handle;
    }

    public static synchronized int openPatch(String path) throws IOException {
        return openPatch(new File(path));
    }

    public static synchronized void closePatch(int handle) {
        patches.remove(handle);
    }

    public static synchronized Map<Integer, File> openPatches() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(patches));
    }

    public static synchronized void setReceiver(PdReceiver newReceiver) {
        receiver = newReceiver;
    }

    public static synchronized PdReceiver getReceiver() {
        return receiver;
    }

    /** Closes every patch and forgets the receiver, as the app does when it stops the audio. */
    public static synchronized void release() {
        PatchAudio.close();
        patches.clear();
        receiver = null;
    }

    public static synchronized int sendFloat(String name, float value) {
        messages.add(new Message(name, value));
        values.put(name, value);
        return 0;
    }

    public static synchronized int sendBang(String name) {
        messages.add(new Message(name, null));
        if (name.startsWith("trigger")) {
            String channel = name.substring("trigger".length());
            Float pitch = values.get("midinote" + channel);
            Float length = values.get("length" + channel);
            if (pitch != null && length != null) {
                notes.add(new PlayedNote(channel, pitch, length, values.get("volume" + channel), values.get("inst" + channel)));
            }
        } else if (name.equals("start-recorder")) {
            recording = true;
        } else if (name.equals("stop-recorder")) {
            recording = false;
            PatchAudio.close();
        } else if (name.equals("getpitch")) {
            float pitch = PatchAudio.pitch();
            if (receiver != null) {
                receiver.receiveFloat("pitch", pitch);
            }
        }
        return 0;
    }

    /** A list message; "open" with a file path starts the recording into that file. */
    public static synchronized int sendList(String name, Object... args) {
        messages.add(new Message(name, null));
        if (name.equals("open") && args.length > 0) {
            PatchAudio.open(String.valueOf(args[args.length - 1]));
        }
        return 0;
    }

    public static synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public static synchronized List<PlayedNote> playedNotes() {
        return new ArrayList<>(notes);
    }

    public static synchronized Float lastValue(String name) {
        return values.get(name);
    }

    public static synchronized boolean isRecording() {
        return recording;
    }

    /** Forgets the kept messages and notes (the open patches stay). */
    public static synchronized void clearMessages() {
        messages.clear();
        notes.clear();
        values.clear();
        recording = false;
    }
}
