// Stands in for Matisse's GlideEngine under its shrunk name.
package com.zhihu.matisse.a.a;

import com.zhihu.matisse.engine.ImageEngine;

public class a_2 implements ImageEngine {
}
