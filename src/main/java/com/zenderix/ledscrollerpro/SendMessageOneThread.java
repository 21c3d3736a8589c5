/*
 * Thread that, once started, sends empty message code 1 to the handler that
 * MainActivity.getHandler returns.
 */
package com.zenderix.ledscrollerpro;

public final class SendMessageOneThread extends Thread {
    final MainActivity activity;

    SendMessageOneThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.getHandler(this.activity).sendEmptyMessage(1);
    }
}
