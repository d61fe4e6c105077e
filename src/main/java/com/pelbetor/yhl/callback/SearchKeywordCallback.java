/*
 * Delivers the URL strings of uploaded images, or an error message.
 */
package com.pelbetor.yhl.callback;

import java.util.List;

/**
 * 上传图片
 */
public interface SearchKeywordCallback {
    void onImagesUploaded(List<String> urls);

    void onError(String message);
}
