// Stand-in for OkGo's StorageException under its shrunk name (com.b.a.g.c), not served; only tested for, nothing here throws it.
package com.b.a.g;

public class c extends Exception {
}
