/*
 * Uploads a file to the shop server and reports the outcome through an UploadCallback. uploadFiles
 * posts one multipart request, then parses the reply twice with Gson: first as BaseBean for the
 * boolean status and message, then, only when that status is true, as StringBean for the data
 * string handed to onSuccess.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbetor.yhl.bean.BaseBean;
import com.pelbetor.yhl.bean.StringBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUploader implements UploadContract{
    public void uploadFiles(List<File> files, UploadCallback callback,Context context) {
        String url = "https://shop.example/login/fileUploads";
        Map<String, List<File>> params=new HashMap<>();
        params.put("files",files);
        // Only files.get(0) is attached, under the field "files". An empty list throws
        // IndexOutOfBoundsException here before any request is made, and a list of three files
        // still uploads just the first.
        OkGo.<String>post(url).params("files",files.get(0)).tag("上传文件").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response==null || response.body()==null){
                    callback.onError("数据异常");
                }else {
                    BaseBean baseBean=new Gson().fromJson(response.body(),BaseBean.class);
                    if (baseBean==null){
                        callback.onError("数据异常");
                    }else if (baseBean.getCode()){
                        StringBean bean=new Gson().fromJson(response.body(),StringBean.class);
                        if (bean==null || bean.getData()==null){
                            // A true status with missing data still fails, with the server's
                            // message.
                            callback.onError(baseBean.getMessage());
                        }else {
                            callback.onSuccess(bean.getData());
                        }
                    }else {
                        callback.onError(baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures always report the fixed text "网络异常", never a server message.
                callback.onError("网络异常");
            }
        });
    }
}
