// Stand-in for Gson under its shrunk name (com.a.a.e = com.google.gson.Gson); hands on to a real Gson, which is final.
package com.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class e {
    private final Gson gson = new Gson();

    /** fromJson(String, Class) */
    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, Type) */
    public <T> T a(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /** fromJson(JsonReader, Type) */
    public <T> T a(com.a.a.d.a_2 reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    /** toJson(Object) */
    public String a(Object src) {
        return gson.toJson(src);
    }
}
