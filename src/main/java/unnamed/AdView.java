/*
 * Draws the 300x50 banner area and turns taps inside it into link openings. AdLoader's thread
 * feeds it through the static setters. setText switches painting to one or two lines of text,
 * while setImage and setAnimatedImage clear that text and hand a picture to the shared
 * BannerAnimator. Because all content is static, every AdView instance shows the same banner.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Bitmap;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdView extends Widget
{
    private boolean visible;
    /**
     * One animator shared by all instances; the setters configure it and resetImage starts its
     * thread.
     */
    private static BannerAnimator animator = new BannerAnimator();
    private static String fullText = null;
    private static String textLine1 = null;
    private static String textLine2 = null;
    public static Image adImage = null;

    public AdView()
    {
        visible = true;
        width = 300;
        height = 50;
    }

    public static void resetImage()
    {
        BannerAnimator.startThread(animator);
    }

    public static void setImage(Bitmap banner)
    {
        BannerAnimator.setBannerImage(animator, banner.getImage());
        BannerAnimator.setFirstRun(animator, true);
        BannerAnimator.setPaused(animator, true);
        fullText = null;
    }

    public static void setAnimatedImage(AdImage image)
    {
        image.resize(300, 50);

        BannerAnimator.setSource(animator, image);
        BannerAnimator.setFirstRun(animator, true);

        BannerAnimator.setPaused(animator, false);
        image.getFirstFrame().getWidth();
        fullText = null;
    }

    public static void setText(String text)
    {
        try {
            if (text.equals("")) {
                fullText = null;
            } else {
                // The string's bytes in the default encoding are read again as UTF-8, then HTML
                // entities are decoded; an unsupported encoding lands in the empty catch and
                // leaves the previous text.
                fullText = new String(text.getBytes(), "UTF-8");
                fullText = StringUtil.decodeEntities(fullText);
                textLine2 = null;
                // long texts are split at a space into two lines
                int spacePos;
                if (fullText.length() > 25) {
                    if ((spacePos = fullText.indexOf(' ', 18)) != -1) {
                        textLine1 = fullText.substring(0, spacePos);
                        fullText = fullText.substring(spacePos + 1);
                        if (fullText.length() > 25) {
                            if ((spacePos = fullText.indexOf(' ', 18)) != -1) {
                                textLine2 = fullText.substring(0, spacePos);
                            } else {
                                textLine2 = fullText;
                            }
                        } else {
                            textLine2 = fullText;
                        }
                    } else {
                        textLine1 = fullText;
                    }
                } else {
                    textLine1 = fullText;
                }

                // Text banners use the refresh interval as the animator delay.
                BannerAnimator.setDelayMs(animator, AdLoader.getRefreshInterval());
            }
        } catch (Exception e) {
        }
    }

    public final void paint(Graphics g)
    {
        paint(g, 0, 0, true);
    }

    public final void paint(Graphics g, int offsetX, int offsetY, boolean drawBackground)
    {
        if (visible) {
            // Text has priority over images; fullText is non-null only after a non-empty setText,
            // and both image setters clear it.
            if (fullText != null) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(16448210);
                if (drawBackground) {
                    AdAssets.bannerFocus.draw(g, x, y);
                }

                if (textLine1 != null) {
                    if (textLine2 != null) {
                        // x + 150 is half the 300-pixel width; two lines sit at y and y + 25,
                        // while a single line is drawn lower at y + 10.
                        g.drawString(textLine1, x + 150 + offsetX, y + offsetY, 17);
                    } else {
                        g.drawString(textLine1, x + 150 + offsetX, y + 10 + offsetY, 17);
                    }
                }

                if (textLine2 != null) {
                    g.drawString(textLine2, x + 150 + offsetX, y + 25 + offsetY, 17);
                }
            } else if (adImage != null) {
                g.drawImage(adImage, x + 150, y + 25, 3);
            } else {
                AdAssets.banner.draw(g, x, y);
            }
        }
    }

    public final boolean handleEvent(int action, int pointerX, int pointerY)
    {
        int outside;
        // Bounds are inclusive, so x + width still counts as inside; the method returns true
        // exactly for points inside, whatever the action.
        if ((outside = (pointerX < x || pointerX > x + width || pointerY < y || pointerY > y + height) ? 1 : 0) != 0)
            switch (action) {
                case 1:
                    return false;
            }
        else
            switch (action) {
                // Action code 1 inside the banner restarts the ad-free time and opens the link
                // AdLoader last made current.
                case 1:
                    ScreenRouter.restartAdFreeTime();
                    AdLoader.openLink(AdLoader.getShownUrl());
            }

        return outside == 0;
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    static String getFullText()
    {
        return fullText;
    }
}
