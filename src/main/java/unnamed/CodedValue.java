package unnamed;

/**
 * A value that has a "code" associated with it.
 */
public abstract class CodedValue {

	/**
	 * Set once in the constructor and passed in by subclasses.
	 */
	public final int code;

	public CodedValue(int code) {
		this.code = code;
	}
}
