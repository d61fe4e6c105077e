// Stand-in for OkHttp's response under its shrunk name (a.ac = okhttp3.Response); wraps the real one, which is final.
package a;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ac {
    private final Response response;

    public ac(Response response) {
        this.response = response;
    }

    /** The real response, for the OkGo stand-in. */
    public Response raw() {
        return response;
    }

    /** body() */
    public ad f() {
        ResponseBody body = response.body();
        return body == null ? null : new ad(body);
    }
}
