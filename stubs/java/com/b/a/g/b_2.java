// Stand-in for OkGo's HttpException under its shrunk name (com.b.a.g.b_2), not served; what a 404 or 5xx answer ends in.
package com.b.a.g;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
