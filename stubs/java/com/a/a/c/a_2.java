// Stand-in for Gson's TypeToken under its shrunk name (com.a.a.c.a_2); not a TypeToken, since Gson 2.10+ refuses indirect subclasses of one.
package com.a.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    private final Type type;

    /** Made through an anonymous subclass, new a_2<List<X>>(){}, whose type argument is read here. */
    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /** getType() */
    public Type b() {
        return type;
    }
}
