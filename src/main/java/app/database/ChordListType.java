package app.database;

import java.util.List;

import drill.Note;

/**
 * Fixing the Note list type in a subclass keeps it past erasure.
 */
public final class ChordListType extends vc.a_2<List<? extends Note>> { }
