package com.nttdocomo.ui;

/** Stand-in: a sound resource (MIDI, or the phone's own melody format). */
public interface MediaSound extends MediaResource {
}
