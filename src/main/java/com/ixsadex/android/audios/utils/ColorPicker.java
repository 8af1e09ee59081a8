/*
 * Keeps one color picked at random from the app's shades resource array, as a process-wide
 * singleton. The constructor picks when the class loads, random() picks again, and picked()
 * returns the last pick. selectedColor is declared before INSTANCE without an initializer, so the
 * constructor's value survives class loading.
 */
package com.ixsadex.android.audios.utils;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;

import java.util.Random;

public class ColorPicker {
    private static int selectedColor;
    private static final ColorPicker INSTANCE = new ColorPicker();

    private ColorPicker() {
        random();
    }

    public static ColorPicker getInstance() {
        return INSTANCE;
    }

    public int random() {

        int[] shades = AudiosApplication.getAppContext().getResources().getIntArray(R.array.shades);
        selectedColor = shades[new Random(System.nanoTime()).nextInt(shades.length)];
        return selectedColor;
    }

    public int picked() {
        return selectedColor;
    }
}
