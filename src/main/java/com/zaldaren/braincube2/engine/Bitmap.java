package com.zaldaren.braincube2.engine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads images and presents a convenient interface for rendering them using {@link Graphics} instance.
 * Images given directly are rescaled to 300x50; drawing is skipped outside a 640x360 area.
 */
public final class Bitmap {
    private Image image;
    private int width;
    private int height;

    /**
     * If loading fails, image stays null and the size stays 0x0, so draw does nothing.
     */
    public Bitmap(String fileName) {
        try {
            image = Image.createImage( fileName);
            width = image.getWidth();
            height = image.getHeight();
        } catch (Exception ee) {
        }
    }

    /**
     * The width and height arguments are not used. The result is always 300x50, and the image is
     * resampled only when the source has a different size.
     */
    public Bitmap(Image image, int width, int height) {
        this.image = image;
        int i = this.image.getWidth();
        int j = this.image.getHeight();
        if (i != 300 || j != 50) {
            int ai[] = new int[i * j];
            this.image.getRGB(ai, 0, i, 0, 0, i, j);
            this.image = Image.createRGBImage(resample(300, 50, i, i, j, ai), 300, 50, false);
        }
        this.width = 300;
        this.height = 50;
    }

    /**
     * Drawing is culled against a fixed 640x360 area, not the real canvas size.
     */
    public final void draw(Graphics graphics, int x, int y) {
        if (image != null && x < 640 && x + width > 0 && y
                < 360 && y + height > 0) {
            graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    // Draws a 223 pixel wide strip of the image starting at source column srcX
    public final void drawRegion(Graphics graphics, int x, int y, int w, int srcX) {
        if (image != null && x < 640 && x + 223 > 0
                && y < 360 && y + height > 0) {
            if (srcX < width) {
                graphics.drawRegion(image, srcX, 0, 223, height, 0, x, y, 0);
            }
        }
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final Image getImage() {
        return image;
    }

    /**
     * Nearest-neighbour scaling. Destination row i reads source row i*srcHeight/dstHeight, and
     * column j reads offset j*unitsPerPixel/dstWidth. For example, scaling 600x100 to 300x50 makes
     * destination (1,1) read source row 2, column 2. The constructor passes the source width as
     * both srcPitch and unitsPerPixel.
     */
    public static int[] resample(int dstWidth, int dstHeight, int srcPitch,
                                 int unitsPerPixel, int srcHeight, int[] srcData) {
        int[] ai = new int[dstWidth * dstHeight];
        for (int i = 0; i < dstHeight; i++) {
            int l = i * dstWidth;
            int k = i * srcHeight / dstHeight * srcPitch;
            for (int j = 0; j < dstWidth; j++) {
                ai[l + j] = srcData[k + j * unitsPerPixel / dstWidth];
            }
        }
        return ai;
    }
}
