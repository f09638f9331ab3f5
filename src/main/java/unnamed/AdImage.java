/*
 * Fills the caller's buffer with an image body and tries to decode it as a GIF into full-size ARGB
 * frames and their delays; load reports 0 on success and 1 when decoding failed. decodeGif walks
 * the blocks in order: a graphic control extension sets delay, transparency and disposal for the
 * next image only. Each image is LZW-decompressed by lzw, reordered if interlaced, composited onto
 * one shared canvas, saved as a frame and then disposed. The frame accessors and resize need a
 * load that returned 0.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * One downloaded banner image. A GIF is decoded here into all its frames and their delays, since
 * Image.createImage gives only the first frame; any other format is left to Image.createImage.
 */
final class AdImage
{
    private Image[] frames;
    private int[] delays;

    /**
     * Reads the whole body into buffer. Returns 0 when it was decoded here as a GIF, 1 when the
     * caller has to make the image from buffer.
     */
    int load(DataInputStream in, byte[] buffer) throws IOException
    {
        // readFully needs the buffer sized to the body; a stream that ends early throws here,
        // outside the try, so the IOException reaches the caller.
        in.readFully(buffer);
        try {
            decodeGif(buffer);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    Image getFirstFrame()
    {
        return frames[0];
    }

    Image getFrame(int index)
    {
        return frames[index];
    }

    /** Milliseconds the frame stays up. */
    int getDelay(int index)
    {
        return delays[index];
    }

    int getFrameCount()
    {
        return frames.length;
    }

    void resize(int width, int height)
    {
        for (int i = 0; i < frames.length; ++i) {
            int w = frames[i].getWidth();
            int h = frames[i].getHeight();
            if (w != width || h != height) {
                int[] rgb = new int[w * h];
                frames[i].getRGB(rgb, 0, w, 0, 0, w, h);
                frames[i] = Image.createRGBImage(Bitmap.resample(width, height, w, w, h, rgb), width, height, true);
            }
        }
    }

    private void decodeGif(byte[] b)
    {
        if (b[0] != 'G' || b[1] != 'I' || b[2] != 'F')
            throw new IllegalArgumentException("not a GIF");
        int width = u16(b, 6), height = u16(b, 8), flags = b[10] & 0xff, p = 13;
        int[] global = null;
        if ((flags & 0x80) != 0) {
            // The table has 2 << n three-byte entries: n = 7 gives 256 colours, 768 bytes.
            global = palette(b, p, 2 << (flags & 7));
            p += 3 * (2 << (flags & 7));
        }
        int[] canvas = new int[width * height];
        Vector images = new Vector(), times = new Vector();
        int delay = 0, transparent = -1, disposal = 0;
        while (p < b.length) {
            int block = b[p++] & 0xff;
            if (block == 0x3B) {                      // trailer
                break;
            } else if (block == 0x21) {               // extension: only the graphic control one is read
                if ((b[p++] & 0xff) == 0xF9) {
                    disposal = (b[p + 1] >> 2) & 7;
                    // Delays are in hundredths of a second, so a stored 5 becomes 50 ms; in the
                    // packed byte at p + 1, bits 2 to 4 hold the disposal and bit 0 flags the
                    // transparent index at p + 4.
                    delay = u16(b, p + 2) * 10;
                    transparent = (b[p + 1] & 1) != 0 ? b[p + 4] & 0xff : -1;
                }
                // Skips sub-blocks by their length bytes up to the zero terminator; for the
                // control extension p still points at its size byte, so its own block is skipped
                // here too.
                while (b[p] != 0)
                    p += (b[p] & 0xff) + 1;
                ++p;
            } else if (block == 0x2C) {               // image
                int fx = u16(b, p), fy = u16(b, p + 2), fw = u16(b, p + 4), fh = u16(b, p + 6), ff = b[p + 8] & 0xff;
                p += 9;
                int[] colors = global;
                if ((ff & 0x80) != 0) {
                    colors = palette(b, p, 2 << (ff & 7));
                    p += 3 * (2 << (ff & 7));
                }
                int minCodeSize = b[p++];
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (int n; (n = b[p++] & 0xff) != 0; p += n)
                    data.write(b, p, n);
                byte[] pixels = lzw(data.toByteArray(), minCodeSize, fw * fh);

                // row order: interlaced images come in four passes
                int[] rows = new int[fh];
                int r = 0;
                boolean interlaced = (ff & 0x40) != 0;
                // Passes start at rows 0, 4, 2, 1 and step 8, 8, 4, 2; entry 4 is plain order. For
                // fh = 10 interlaced, rows is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9, and decoded row r
                // lands on canvas row rows[r].
                for (int pass = interlaced ? 0 : 4; pass < (interlaced ? 4 : 5); ++pass)
                    for (int y = new int[] {0, 4, 2, 1, 0}[pass]; y < fh; y += new int[] {8, 8, 4, 2, 1}[pass])
                        rows[r++] = y;

                // Disposal 3 needs the canvas from before this image, so the copy is taken before
                // painting.
                int[] saved = disposal == 3 ? (int[]) canvas.clone() : null;
                for (r = 0; r < fh; ++r)
                    for (int x = 0; x < fw; ++x) {
                        int index = pixels[r * fw + x] & 0xff, cx = fx + x, cy = fy + rows[r];
                        if (index != transparent && cx < width && cy < height)
                            canvas[cy * width + cx] = 0xFF000000 | colors[index];
                    }
                images.addElement(Image.createRGBImage(canvas, width, height, true));
                times.addElement(new Integer(delay));

                // Disposal 2 clears the image rectangle to transparent, 3 restores the snapshot,
                // and other values keep the canvas for the next image.
                if (disposal == 2) {
                    for (int y = fy; y < fy + fh && y < height; ++y)
                        for (int x = fx; x < fx + fw && x < width; ++x)
                            canvas[y * width + x] = 0;
                } else if (disposal == 3) {
                    canvas = saved;
                }
                delay = 0;
                transparent = -1;
                disposal = 0;
            } else {
                throw new IllegalArgumentException("bad GIF block");
            }
        }
        if (images.size() == 0)
            throw new IllegalArgumentException("GIF without images");
        frames = new Image[images.size()];
        images.copyInto(frames);
        delays = new int[frames.length];
        for (int i = 0; i < delays.length; ++i)
            delays[i] = ((Integer) times.elementAt(i)).intValue();
    }

    /** The GIF variant of LZW: variable code size from minCodeSize + 1 up to 12 bits. */
    private static byte[] lzw(byte[] data, int minCodeSize, int count)
    {
        byte[] out = new byte[count];
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        // For minCodeSize 2: clear is 4, end is 5, the first free code is 6, and codes start 3
        // bits wide.
        int clear = 1 << minCodeSize, end = clear + 1;
        for (int i = 0; i < clear; ++i)
            suffix[i] = (byte) i;
        int codeSize = minCodeSize + 1, mask = (1 << codeSize) - 1, next = clear + 2, old = -1, first = 0;
        int bits = 0, datum = 0, pos = 0, n = 0;
        while (n < count) {
            // Codes are packed low bit first; running out of data returns what was decoded, with
            // the rest of out left zero.
            while (bits < codeSize) {
                if (pos >= data.length)
                    return out;
                datum |= (data[pos++] & 0xff) << bits;
                bits += 8;
            }
            int code = datum & mask;
            datum >>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                mask = (1 << codeSize) - 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end)
                break;
            if (old == -1) {
                out[n++] = suffix[code];
                old = first = code;
                continue;
            }
            int current = code, top = 0;
            // A code not yet defined is old's string plus its first byte, which is pushed first so
            // it comes out last.
            if (code >= next) {                       // the code being defined right now
                stack[top++] = (byte) first;
                code = old;
            }
            while (code > end) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            // Adds old's string plus first. When next reaches 1 << codeSize the width grows, so
            // next = 8 moves 3-bit codes to 4 bits; at 4096 entries the table stops growing.
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                if (++next == mask + 1 && codeSize < 12) {
                    ++codeSize;
                    mask = (1 << codeSize) - 1;
                }
            }
            old = current;
            while (top > 0 && n < count)
                out[n++] = stack[--top];
        }
        return out;
    }

    private static int[] palette(byte[] b, int p, int size)
    {
        // Always 256 entries, so any byte index is in range whatever the table size.
        int[] colors = new int[256];
        for (int i = 0; i < size; ++i, p += 3)
            colors[i] = (b[p] & 0xff) << 16 | (b[p + 1] & 0xff) << 8 | (b[p + 2] & 0xff);
        return colors;
    }

    private static int u16(byte[] b, int p)
    {
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
    }
}
