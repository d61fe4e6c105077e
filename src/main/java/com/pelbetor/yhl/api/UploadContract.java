/*
 * Declares the callback FileUploader uses for an upload's returned string or an error.
 */
package com.pelbetor.yhl.api;

public interface UploadContract {

    interface UploadCallback {
        void onSuccess(String url);

        void onError(String error);
    }

}
