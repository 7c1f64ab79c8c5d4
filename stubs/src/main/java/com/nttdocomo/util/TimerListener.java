package com.nttdocomo.util;

/** Stand-in: told when a Timer expires. */
public interface TimerListener {
    void timerExpired(Timer timer);
}
