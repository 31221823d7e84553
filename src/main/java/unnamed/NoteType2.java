/*
 * Enumerates two kinds, NOTE and REST, with no further data.
 */
package unnamed;

public enum NoteType2 {
    NOTE,
    REST;
}
