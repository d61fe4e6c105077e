// Stands in for Matisse's Filter: the type that addFilter takes (the shrunk filter b.a_2 carries the members the app uses).
package com.zhihu.matisse.filter;

public abstract class Filter {
}
