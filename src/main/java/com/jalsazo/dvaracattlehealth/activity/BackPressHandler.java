package com.jalsazo.dvaracattlehealth.activity;

/**
 * MicroPapActivity's back step, run before the screen finishes: the capture in progress is
 * abandoned, so the static label and request code of MicroPapActivity do not carry over to the
 * next screen. cattleId stays, as uploads still running write under it; onCreate makes a new one.
 */
public final class BackPressHandler {

    private BackPressHandler() {
    }

    public static void handle() {
        MicroPapActivity.photoLabel = "";
        MicroPapActivity.requestCode = 0;
    }
}
