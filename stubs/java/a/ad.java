// Stand-in for OkHttp's response body under its shrunk name (a.ad = okhttp3.ResponseBody); wraps the real one.
package a;

import java.io.Reader;

import okhttp3.ResponseBody;

public class ad {
    private final ResponseBody body;

    public ad(ResponseBody body) {
        this.body = body;
    }

    /** charStream() */
    public Reader e() {
        return body.charStream();
    }

    /** source() */
    public b.e d() {
        return new b.e(body.source());
    }
}
