/*
 * Stores a NetworkStub service and an EmptyCallback view given to its constructor. It has no other
 * members.
 */
package com.pelbetor.yhl.presenter;

import com.pelbetor.yhl.api.NetworkStub;
import com.pelbetor.yhl.callback.EmptyCallback;

public class PresenterHolder {

    private NetworkStub service;
    
    private EmptyCallback pageView;

    public PresenterHolder(NetworkStub service, EmptyCallback pageView) {
        this.service = service;
        this.pageView = pageView;
    }

}
