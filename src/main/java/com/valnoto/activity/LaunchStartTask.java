package com.valnoto.activity;

/**
 * Keeps the launch screen up for a moment, then hands the next step to the main thread.
 */
class LaunchStartTask implements Runnable {
    final LauncherActivity activity;

    LaunchStartTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Meant for a worker thread; sleeping on the main thread would freeze the launch
            // screen.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupt only shortens the wait; the next step is posted either way.
        activity.handler.post(new LaunchConnectTask(this));
    }
}
