/*
 * Turns local image paths into File objects and hands them to a FileUploader, with this presenter
 * as the callback. It then passes the upload result on to a SearchKeywordCallback, and a
 * successful result string is split into a URL list.
 */
package com.pelbetor.yhl.presenter;

import android.content.Context;

import com.pelbetor.yhl.api.FileUploader;
import com.pelbetor.yhl.api.UploadContract;
import com.pelbetor.yhl.callback.SearchKeywordCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePresenter implements UploadContract.UploadCallback {
    private Context context;
    private FileUploader imageUploader;
    private SearchKeywordCallback view;

    public ImagePresenter(Context context, FileUploader uploader, SearchKeywordCallback callback) {
        this.context = context;
        this.imageUploader = uploader;
        this.view = callback;
    }

    /**
     * 上传文件
     */
    public void uploadImages(List<String> imagePaths) {
        List<File> files=new ArrayList<>();
        for (String path : imagePaths)
            files.add(new File(path));
        imageUploader.uploadFiles(files, this, context);
    }
    @Override
    public void onSuccess(String imageUrls) {
        // Example: "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"]; the list from Arrays.asList has a
        // fixed size, so the receiver cannot add or remove entries.
        List<String> urlList= Arrays.asList(imageUrls.split(","));
        view.onImagesUploaded(urlList);
    }

    @Override
    public void onError(String error) {
        view.onError(error);
    }
}
