/*
 * Draws a code string into a fresh 200 by 80 bitmap through one shared instance. Each character
 * sits in its own horizontal slot with a random dark colour and a small vertical jitter, and four
 * random lines are drawn over the text. The instance keeps only its Random, so every call gives a
 * different picture of the same code.
 */
package com.cyvivex.hancciar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the picture captcha: the code the server sent, in random colours and heights over a few
 * noise lines. The screens keep the code and compare what the user types with it.
 */
public class CodeUtils {
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;
    private static final int LINE_COUNT = 4;

    private static CodeUtils sInstance;
    private final Random mRandom = new Random();

    public static synchronized CodeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CodeUtils();
        }
        return sInstance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // The width is split into length + 1 slots, and text is drawn from its left edge. For 4
        // characters: step = 200 / 5 = 40, so x = 20, 60, 100, 140. An empty code gives step 200
        // and skips the loop, leaving only the lines.
        int step = WIDTH / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f,
                    HEIGHT / 2f + FONT_SIZE / 3f + mRandom.nextInt(11) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160, so characters and lines stay darker than the light grey
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
