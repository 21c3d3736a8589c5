/*
 * Thread that, once started, sends empty message code 2 to the handler that
 * MainActivity.getHandler returns.
 */
package com.zenderix.ledscrollerpro;

public final class SendMessageTwoThread extends Thread {
    final MainActivity activity;

    SendMessageTwoThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.getHandler(this.activity).sendEmptyMessage(2);
    }
}
