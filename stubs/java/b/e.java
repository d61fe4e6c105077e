// Stand-in for okio's buffered source under its shrunk name (b.e = okio.BufferedSource); wraps the real one.
package b;

import okio.BufferedSource;

public class e {
    private final BufferedSource source;

    public e(BufferedSource source) {
        this.source = source;
    }

    /** The real source's own description, as okio gives it (not the body text). */
    @Override
    public String toString() {
        return source.toString();
    }
}
