package com.nttdocomo.util;

import host.Device;
import host.Session;

import java.util.TimerTask;

/** Stand-in: a one-shot timer; the expiry reaches the listener on the event thread. */
public class Timer {

    private TimerListener listener;
    private int time;
    private TimerTask task;

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /** Milliseconds. */
    public void setTime(int time) {
        this.time = time;
    }

    public void start() {
        final Session s = Device.session();
        java.util.Timer timers = (java.util.Timer) s.state.computeIfAbsent("timers", k -> new java.util.Timer(true));
        task = new TimerTask() {
            public void run() {
                s.post(() -> listener.timerExpired(Timer.this));
            }
        };
        timers.schedule(task, time);
    }

    /** Stops the timer; an expiry that has not come yet does not come. */
    public void stop() {
        if (task != null) {
            task.cancel();
        }
    }
}
