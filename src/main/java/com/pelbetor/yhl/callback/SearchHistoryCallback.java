package com.pelbetor.yhl.callback;

import java.util.List;

/**
 * 退款原因
 */
public interface SearchHistoryCallback {
    void onSearchHistoryLoaded(List<String> data);

    void onError(String message);
}
