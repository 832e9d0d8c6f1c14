/*
 * Narrows a face region in a bitmap by pushing pixels horizontally toward the region's middle
 * column. slim unpacks the bitmap into rows, and faceslim walks the face rows and a band below
 * them. Each row is split into a left half and a mirrored right half, which slimline remaps with a
 * power curve that strengthens down the face and eases off below it.
 */
package com.selrevio.image;

import android.graphics.Bitmap;

public class Beautyshop
    

{

    /**
     * faceRect[0] offsets rows and faceRect[1] offsets columns; [2] is the row count and [3] the
     * column width. The origin moves in by one and both sizes shrink by one.
     */
    private static void faceslim(int src[][], int src_h, int[] faceRect, int amt)
    {
        int rect[] = new int[4];

        // rect = {faceRect.x+1, faceRect.y+1, faceRect.width-1, faceRect.height-1};
        rect[0] = faceRect[0] + 1;
        rect[1] = faceRect[1] + 1;
        rect[2] = faceRect[2] - 1;
        rect[3] = faceRect[3] - 1;
        int i, j;

        if (rect[2] < rect[3] / 2)
            return;

        // The band below the face is half the width tall, or reaches only to the image bottom if
        // that comes first.
        if (rect[0] + rect[2] + rect[3] / 2 < src_h)
            src_h = rect[0] + rect[2] + rect[3] / 2;

        int half_width = rect[3] / 2;
        double a = 1.0 / half_width;
        // left half of the row and right half read mirrored from the far edge
        int leftLine[] = new int[half_width];
        int rightLine[] = new int[half_width];
        int scratch[] = new int[half_width];
        // Example: faceRect {100, 50, 81, 81} gives rect {101, 51, 80, 80}, half_width 40 and a
        // starting at 0.025. With amt 5, step is 0.5 / 3200 = 0.00015625, so a reaches 0.0375
        // after the 80 face rows.
        double step = amt * 0.1 / (half_width * rect[2]);

        for (j = rect[0]; j < rect[0] + rect[2]; j++)
        {
            for (i = 0; i < half_width; i++)
            {
                leftLine[i] = src[j][rect[1] + i];
                rightLine[i] = src[j][rect[1] + rect[3] - 1 - i];
            }

            slimline(leftLine, scratch, a);
            slimline(rightLine, scratch, a);

            for (i = 0; i < half_width; i++)
            {
                src[j][rect[1] + i] = leftLine[i];
                src[j][rect[1] + rect[3] - 1 - i] = rightLine[i];
            }

            a = a + step;

        }

        for (j = rect[0] + rect[2]; j < src_h; j++)
        {
            // Decrementing before use makes the first row below the face reuse the last face row's
            // strength.
            a = a - step;

            for (i = 0; i < half_width; i++)
            {
                leftLine[i] = src[j][rect[1] + i];
                rightLine[i] = src[j][rect[1] + rect[3] - 1 - i];
            }

            slimline(leftLine, scratch, a);
            slimline(rightLine, scratch, a);

            for (i = 0; i < half_width; i++)
            {
                src[j][rect[1] + i] = leftLine[i];
                src[j][rect[1] + rect[3] - 1 - i] = rightLine[i];
            }

        }
    }

    /**
     * Works on a row-major copy of the pixels and returns a new ARGB_8888 bitmap; bitmap itself is
     * not written to.
     */
    public static Bitmap slim(Bitmap bitmap, int rect[], int scale)
    {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int pix[] = new int[width*height];
        int pixImage[][] = new int[height][width];

        int pos = 0;
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());  
        for (int i = 0; i < height; i++)
            for (int j = 0; j < width; j++)
                pixImage[i][j] = pix[pos++];

        Beautyshop.faceslim(pixImage, height, rect, scale);

        int p = 0;
        for (int i = 0; i < height; i++)
            for (int j = 0; j < width; j++)
                pix[p++] = pixImage[i][j];
    
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
        result.setPixels(pix, 0, width, 0, 0, width, height);  
        return result;  
    }

    private static void slimline(int pix[], int pt[], double level)
    {
        // When level is 1/length, the log ratio is 0 and ak is 1. Larger levels give ak below 1,
        // which moves content toward the high end, that is the middle column. Example: with length
        // 40 and level 0.0375, ak is about 0.889, so index 20 maps to int(0.552 * 39) = 21.
        double ak = 1.0 - Math.log(pix.length * level) / Math.log(pix.length - 1);

        int m = pix.length - 1;

        for (int n = 0; n < m; n++)
            pt[n] = 0;

        int lastlogo = m;
        // Walking downward reads each source before any target overwrites it, and keeps only the
        // first source that reaches each lower target.
        for (int i = m; i > 0; i--)
        {
            int logo = (int) (Math.pow((1.0 * i / m), ak) * m);

            if (logo < lastlogo)
            {
                pt[logo] = 1;
                pix[logo] = pix[i];
                lastlogo = logo;
            } 

        }

        // Positions that received no pixel copy their left neighbour, which fills the gaps left by
        // the stretch.
        for (int i = 1; i < m; i++)
        {
            if (pt[i] == 0)
                pix[i] = pix[i - 1];
        }
    }
}
