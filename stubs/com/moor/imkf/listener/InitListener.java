// Stand-in for the 7moor chat SDK (not served): told how connecting to the chat service went.
package com.moor.imkf.listener;

public interface InitListener {
    void oninitStart();

    void oninitSuccess();

    void onInitFailed(int code);
}
