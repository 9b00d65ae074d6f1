/*
 * Plays one Android sound resource at a time through a single shared instance. The MediaPlayer
 * sits in a static field that all callers share. Each play call first calls stop, so starting a
 * sound cuts off any sound already playing.
 */
package com.altaren.student.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
    private static MediaPlayer mediaPlayer;
    private static SoundPlayer instance;

    private SoundPlayer() {

    }

    public synchronized static SoundPlayer getInstance() {
        if (instance == null)
            instance = new SoundPlayer();
        return instance;
    }

    public void play(Context context, int resourceId, boolean repeat) {
        stop();

        try {
            // If creation or start fails, the catch blocks log it and call stop. stop releases a
            // partly set-up player and clears the field, so the next play starts clean.
            mediaPlayer = MediaPlayer.create(context, resourceId);
            mediaPlayer.setLooping(repeat);
            mediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stop();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // If the player is in a state where stop is not allowed, the exception is caught
                // here. reset and release then still run and the field is still cleared.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
