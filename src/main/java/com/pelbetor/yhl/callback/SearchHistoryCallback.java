/*
 * Delivers a plain list of reason strings, or an error message.
 */
package com.pelbetor.yhl.callback;

import java.util.List;

/**
 * 退款原因
 */
public interface SearchHistoryCallback {
    void onReasonsLoaded(List<String> data);

    void onError(String message);
}
