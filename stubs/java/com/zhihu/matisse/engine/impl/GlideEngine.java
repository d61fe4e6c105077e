// Stands in for Matisse's GlideEngine; the system picker draws its own thumbnails, so nothing is asked of it.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
