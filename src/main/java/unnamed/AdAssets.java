/*
 * Holds the advertising bitmaps and the two ad request URLs in shared static fields. loadImages
 * fills every one of them in a single pass and must run before any of them is read. Until it runs,
 * the bitmap and URL fields are null and headImages holds six null slots, sized by the static
 * block.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;

public final class AdAssets
{
  public static Bitmap banner;
  public static Bitmap bannerFocus;
  public static Bitmap bodyImage;
  public static Bitmap adsStopImage;
  public static Bitmap[] headImages;
  public static Bitmap laterOnImage;
  public static Bitmap okOnImage;
  public static Bitmap shadowImage;
  public static String adUrl;
  public static String internalAdUrl;

  public static void loadImages()
  {
    banner = loadAdImage("default_banner.jpg");
    bannerFocus = loadAdImage("banner_focus2.png");
    bodyImage = loadAdImage("body.png");
    adsStopImage = loadAdImage("adsstop.png");
    headImages[0] = loadAdImage("head1.png");
    headImages[1] = loadAdImage("head2.png");
    headImages[2] = loadAdImage("head3.png");
    headImages[3] = loadAdImage("head4.png");
    headImages[4] = loadAdImage("head5.png");
    headImages[5] = loadAdImage("head6.png");
    laterOnImage = loadAdImage("later_on.png");
    okOnImage = loadAdImage("ok_on.png");
    shadowImage = loadAdImage("shadow.png");
    adUrl = new StringBuffer().append("http://ads.example/sdk/?platform=symbian3&app=YOUR_APP_ID&version=").append(Application.getInstance().getAppProperty("MIDlet-Version")).append("&lib=2.0").toString();
    // Both URLs carry the MIDlet-Version application property. The internal one also sends a fixed
    // 50-high, 300-wide size and the hash code of the device id read through AnalyticsAgent.
    internalAdUrl = new StringBuffer().append("http://ads.example/internal/?platform=symbian3&app=YOUR_APP_ID&version=").append(Application.getInstance().getAppProperty("MIDlet-Version")).append("&height=").append(50).append("&width=").append(300).append("&hid=").append(AnalyticsAgent.readDeviceId().hashCode()).append("&lib=2.0").toString();
  }

  /**
   * Looks the file up under the /img/ad/ resource folder, so "head1.png" becomes
   * "/img/ad/head1.png".
   */
  private static Bitmap loadAdImage(String fileName) {
    return new Bitmap(new StringBuffer().append("/img/ad/").append(fileName).toString());
  }

  static
  {
    headImages = new Bitmap[6];
  }
}
