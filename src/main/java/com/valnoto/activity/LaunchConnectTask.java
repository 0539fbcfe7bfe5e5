/*
 * Launch-time step that either connects to RongIM with the saved token or sends the user to the
 * login screen. It reads account, token and version data through the activity held by the
 * LaunchStartTask it is given.
 */
package com.valnoto.activity;

import com.valnoto.util.AppUtils;

import io.rong.imkit.RongIM;

class LaunchConnectTask implements Runnable {
    final LaunchStartTask startTask;

    LaunchConnectTask(LaunchStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void run() {
        // A connection is tried only when three checks pass: the account is non-empty, the Rong
        // token is non-empty, and the stored version (defaulting to "-1" when absent) equals
        // getVersionName(). Any failed check ends in goToLogin, and RongConnectMainCallback
        // receives this task.
        if (!startTask.activity.userPreferences.getAccount().equals("")) {
            if ((!AppUtils.isEmpty(startTask.activity.userPreferences
                    .getRongToken()))) {
                // connect only when the stored version matches the running one
                if (startTask.activity.versionPrefs.getString("version", "-1")
                        .equals(startTask.activity.getVersionName())) {
                    try {
                        RongIM.connect(startTask.activity.userPreferences
                                .getRongToken(), new RongConnectMainCallback(this));
                    } catch (Exception e) {
                        // If connect itself throws, the user also lands on the login screen rather
                        // than staying on the launch screen.
                        e.printStackTrace();
                        startTask.activity.goToLogin();
                    }
                } else {
                    startTask.activity.goToLogin();
                }
            } else {
                startTask.activity.goToLogin();
            }
        } else {
            startTask.activity.goToLogin();
        }
    }
}
