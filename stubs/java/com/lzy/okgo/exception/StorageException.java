// Stand-in for OkGo's StorageException (com.lzy.okgo.exception.StorageException), not served; only tested for, nothing here throws it.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
}
