/*
 * Lazily splits toSplit at the chars matched by splitter's separator. Each hasNext call computes
 * one piece and caches it in nextValue until next hands it out. state records whether a piece is
 * ready, must be computed, or the input is exhausted. offset marks where the next search starts,
 * and -1 means nothing is left. Empty pieces can be dropped, and limit caps the piece count, with
 * the last piece taking the rest of the text.
 */
package unnamed;

import java.util.Iterator;

public final class SplittingIterator implements Iterator {
    public final SplitStrategy splitter;
    public final boolean omitEmptyStrings;
    public final CharSequence toSplit;

    public int state;
    public int offset;
    public final TrimFilter trimmer;
    public int limit;
    public String nextValue;

    public SplittingIterator(SplitStrategy splitStrategy, SplitterSettings settings, CharSequence charSequence) {
        this.splitter = splitStrategy;
        // Starting in state 2 at offset 0 makes the first hasNext compute a piece from the
        // beginning.
        this.state = 2;
        this.offset = 0;
        this.trimmer = (TrimFilter) settings.trimmer;
        this.omitEmptyStrings = settings.omitEmptyStrings;
        this.limit = settings.limit;
        this.toSplit = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int i;
        // state is 4 only while a piece is being computed, so a re-entrant hasNext fails this
        // check.
        Preconditions2.checkState(state != 4);
        // Ordinal 0 returns true without recomputing and ordinal 2 returns false; any other
        // ordinal computes the next piece below.
        i = StringUtils.toOrdinal(state);
        if (i != 0) {
            if (i != 2) {
                String str;
                state = 4;
                int start = this.offset;
                while (true) {
                    int end = this.offset;
                    // offset -1 means the previous piece reached the end of the text, so iteration
                    // ends with state 3.
                    if (end == -1) {
                        state = 3;
                        str = null;
                        break;
                    } else {
                        CharFilter separator = (CharFilter) splitter.separator;
                        CharSequence charSequence = toSplit;
                        int length = charSequence.length();
                        Preconditions2.checkPositionIndex(end, length);
                        // 查找下一个分隔符
                        int index = end;
                        int separatorIndex = -1;
                        while (true) {
                            if (index >= length) {
                                break;
                            } else if (separator.matches(charSequence.charAt(index))) {
                                separatorIndex = index;
                                break;
                            } else {
                                index++;
                            }
                        }
                        // Without another separator the piece runs to the end and offset becomes
                        // -1; otherwise the piece ends at the separator and the search resumes
                        // just after it. "a,b," gives "a", "b", then the empty piece after the
                        // trailing comma.
                        if (separatorIndex == -1) {
                            this.offset = -1;
                            int length2 = charSequence.length();
                            i = -1;
                            end = length2;
                        } else {
                            i = separatorIndex + 1;
                            this.offset = i;
                            end = separatorIndex;
                        }
                        if (i == start) {
                            // 分隔符紧跟在片段开头，跳过一个字符后重新查找
                            i++;
                            this.offset = i;
                            if (i > charSequence.length()) {
                                this.offset = -1;
                            }
                        } else {
                            TrimFilter trimmer = this.trimmer;
                            if (start < end) {
                                charSequence.charAt(start);
                                trimmer.getClass();
                                charSequence.charAt(end - 1);
                                trimmer.getClass();
                            }
                            // With omitEmptyStrings an empty piece is skipped: start moves past
                            // the separator and the loop searches again, so "a,,b" yields "a" then
                            // "b".
                            if (this.omitEmptyStrings && start == end) {
                                start = this.offset;
                            } else {
                                int remaining = this.limit;
                                // With limit 1 the piece takes the rest of the text and ends
                                // iteration; for "a,b,c" with limit 2 this gives "a" then "b,c".
                                if (remaining == 1) {
                                    end = charSequence.length();
                                    this.offset = -1;
                                    if (end > start) {
                                        charSequence.charAt(end - 1);
                                        trimmer.getClass();
                                    }
                                } else {
                                    this.limit = remaining - 1;
                                }
                                str = charSequence.subSequence(start, end).toString();
                                break;
                            }
                        }
                    }
                }
                // The piece is cached, and state 1 marks it ready for next; state stays 3 when
                // nothing was found.
                this.nextValue = str;
                if (state != 3) {
                    state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        // A piece already cached by hasNext is not recomputed. state 2 then makes the following
        // hasNext compute a new piece, and nextValue is cleared so the string is not kept.
        if (hasNext()) {
            state = 2;
            String str = this.nextValue;
            this.nextValue = null;
            return str;
        }
        // When no piece remains Assertions.fail is called, and null is returned only if that call
        // returns.
        Assertions.fail();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
