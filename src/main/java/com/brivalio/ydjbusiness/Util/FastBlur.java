package com.brivalio.ydjbusiness.Util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Box blur for the blurred head-picture backgrounds.
 */
public class FastBlur {

    /**
     * A blurred copy, as a drawable: three horizontal and vertical passes of radius 8.
     */
    public static Drawable BoxBlurFilter(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        bmp.getPixels(in, 0, w, 0, 0, w, h);
        for (int i = 0; i < 3; i++) {
            blur(in, out, w, h, 8);
            blur(out, in, h, w, 8);
        }
        return new BitmapDrawable(Resources.getSystem(), Bitmap.createBitmap(in, w, h, Bitmap.Config.ARGB_8888));
    }

    /**
     * Averages each row of in over 2r+1 pixels and writes it transposed into out.
     */
    private static void blur(int[] in, int[] out, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++, n++) {
                    int p = in[y * w + k];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[x * h + y] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
