package app.attrs;

/**
 * Single callback whose beginStep timing the caller decides.
 */
public interface PreExecuteListener {
	void beginStep();
}
