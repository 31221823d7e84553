/*
 * Runtime exception carrying an integer code, with static factories that build code 3 errors.
 * Their message quotes an instruction string with the offending range in brackets. Code 3
 * instances end up with no stack trace.
 */
package app.dispatch;

public class PositionedException extends RuntimeException {

    public final int code;

    public PositionedException(int code) {
        this.code = code;
    }

    public PositionedException(String message, int code) {
        super(message);
        this.code = code;
        // super() ran fillInStackTrace while code was still 0, so a code 3 trace is dropped here.
        if (code == 3) {
            setStackTrace(new StackTraceElement[0]);
        }
    }

    public PositionedException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public PositionedException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    /**
     * The flag is ignored; this constructor always sets code 5 and no message.
     */
    public PositionedException(boolean simple) {
        this.code = 5;
    }

    public static PositionedException create(int errorOffset,
                                             String context,
                                             String instruction) {
        // A single offset marks a one-character range, from errorOffset to errorOffset + 1.
        String message = describeRange(errorOffset, errorOffset + 1, context, instruction);
        return new PositionedException(message, 3);
    }

    public static PositionedException createRange(int start,
                                                   int end,
                                                   String context,
                                                   String instruction) {
        return new PositionedException(
                describeRange(start, end, context, instruction), 3);
    }

    /**
     * Builds "context: before[range]after", keeping only 5 characters on a side, plus "...", when
     * more than 8 lie beyond the range. For example, start 10 and end 12 in a 30-character
     * instruction give "..." and characters 5 to 9, then [10-11], then characters 12 to 16 and
     * "...". A negative end runs the range to the instruction's end. Offsets outside the string,
     * or start greater than end, make the substring calls throw.
     */
    public static String describeRange(int start, int end, String context,
                                        String instruction) {
        if (end < 0) {
            end = instruction.length();
        }
        StringBuilder result = new StringBuilder(context);
        result.append(": ");
        if (start > 8) {
            result.append("...");
            result.append(instruction, start - 5, start);
        } else {
            result.append(instruction, 0, start);
        }
        result.append('[');
        result.append(instruction.substring(start, end));
        result.append(']');
        if (instruction.length() - end > 8) {
            result.append(instruction, end, end + 5);
            result.append("...");
        } else {
            result.append(instruction, end, instruction.length());
        }
        return result.toString();
    }

    @Override
    public Throwable fillInStackTrace() {
        // Code 3 returns without capturing a stack trace (a later call; the constructor clears the
        // first one). Every other code fills it in as usual.
        switch (code) {
            case 3:
                synchronized (this) {
                }
                return this;
            default:
                return super.fillInStackTrace();
        }
    }
}
