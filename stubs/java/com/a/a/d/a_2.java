// Stand-in for Gson's JsonReader under its shrunk name (com.a.a.d.a_2 = com.google.gson.stream.JsonReader).
package com.a.a.d;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }
}
