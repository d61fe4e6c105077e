// Stands in for Matisse's GlideEngine under its shrunk name; the system picker draws its own thumbnails, so nothing is asked of it.
package com.zhihu.matisse.a.a;

public class a_2 {
}
