/*
 * Runs a background loop that keeps one banner current. It first fetches a configuration with
 * refresh and ad-free intervals and a location switch. Then, on each pass, it downloads a small
 * HTML response, pulls a click URL, banner text or image URL out of it, and pushes the result to
 * AdView. All state lives in static fields, so the thread, AdView's tap handling and the getters
 * share one copy, and downloadString keeps its connection in activeConnection so run can close it.
 * Failures fall back to the default banner through resetBanner. Every pass ends by sleeping
 * refreshInterval milliseconds, and outside the foreground a pass does nothing else after the
 * parameter and ad-free checks.
 */
package unnamed;

import com.zaldaren.braincube2.engine.Application;
import com.zaldaren.braincube2.engine.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Constructing an instance resets every static default, so a second instance would overwrite the
 * state the running thread uses.
 */
public final class AdLoader extends Thread
{
    /**
     * Plain text shown instead of an image; parseBannerData fills it, and loadBannerImage falls
     * back to it when the image turns out to be a spacer.
     */
    private static String bannerText;
    /**
     * Target taken from the href of the parsed response; it only becomes the tapped link once
     * copied into shownUrl after a text banner is set or an image loads.
     */
    private static String clickUrl;
    /**
     * Empty means there is no image to fetch, so run shows bannerText instead; the fallback value
     * set on failure is never requested, because parseBannerData rewrites this field before run
     * reads it.
     */
    private static String imageUrl;
    /**
     * Link opened when the banner is tapped, read by AdView through getShownUrl; resetBanner
     * restores the fallback link.
     */
    private static String shownUrl;
    /**
     * Last raw ad response, with &amp; already turned into & before parsing.
     */
    private static String responseHtml;
    /**
     * Stays false until loadParameters succeeds, so every pass of run retries the configuration
     * download until then.
     */
    private static boolean paramsLoaded;
    /**
     * Set by loadParameters; when true, parseBannerData appends LocationInfo's parameters to the
     * ad request.
     */
    private static boolean locationEnabled;
    private static int refreshInterval;     // milliseconds
    /**
     * Length of the window after touchLastRefresh before run sets ScreenRouter.active back to
     * true.
     */
    private static int adFreeInterval;      // milliseconds
    /**
     * Set by touchLastRefresh; run starts it at 0, so the first pass finds the ad-free window
     * already expired.
     */
    private static long lastRefreshTime;
    /**
     * Consecutive passes without network; reset to 0 as soon as a pass finds the network again.
     */
    private static int failureCount = 0;
    private static Bitmap defaultBanner;
    /**
     * Connection last opened by downloadString; shared so run can close it after parsing or in its
     * error handler.
     */
    private static HttpConnection activeConnection;
    /**
     * True from a pass that finds no network until the next pass that finds one.
     */
    public static boolean networkError = false;

    /**
     * Seeds the same defaults that loadParameters and resetBanner fall back to: 30000 ms refresh
     * (30 s) and 1800000 ms ad-free time (30 min).
     */
    public AdLoader()
    {
        responseHtml = "";
        clickUrl = "http://store.ovi.com/publisher/SamplePublisher";
        shownUrl = "http://store.ovi.com/publisher/SamplePublisher";
        imageUrl = "";
        bannerText = "";
        refreshInterval = 30000;
        adFreeInterval = 1800000;
        // Default banner that every failure path hands to AdView.setImage.
        defaultBanner = AdAssets.banner;
        paramsLoaded = false;
        new LocationInfo();
    }

    /**
     * Never returns: each pass chooses between waiting, showing the default banner and refreshing
     * the ad, and any exception is caught inside the loop so the thread keeps going.
     */
    public final void run()
    {
        lastRefreshTime = 0L;

        while (true)
            try {
                // Retried on every pass, even in the background, until a non-empty configuration
                // arrives; an exception from it leaves paramsLoaded false and lands in the outer
                // catch.
                if (!paramsLoaded)
                    paramsLoaded = loadParameters();

                // With the default 1800000 ms, a touchLastRefresh call at time T sets
                // ScreenRouter.active back to true on the first pass after T plus 30 minutes.
                if (!ScreenRouter.active && System.currentTimeMillis() - lastRefreshTime > adFreeInterval)
                    ScreenRouter.active = true;

                if (!Application.isForeground) {    // not in foreground: only wait
                    try {
                        sleep(refreshInterval);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                // Each pass without network shows the default banner and counts the failure; the
                // counter is only reset in the branch below.
                if (!StringUtil.isNetworkAvailable()) {
                    StringBuffer connectionErrorLog = new StringBuffer();
                    connectionErrorLog.append("banner - internet not avaible, count = ").append(failureCount).toString();
                    resetBanner();
                    networkError = true;
                    ++failureCount;
                    if (failureCount > 2) // quit after the third check in a row without network
                        Application.quit();
                    try {
                        sleep(refreshInterval);
                    } catch (InterruptedException e) {
                    }
                } else {
                    // Reaching the network ends the run of failures, so three more failed passes
                    // in a row are needed before quitting.
                    failureCount = 0;
                    networkError = false;

                    // parseBannerData downloads and parses the ad; false (the no-ads marker, or
                    // neither text nor image found) shows the default banner until the next pass.
                    if (!parseBannerData()) {
                        if (activeConnection != null)
                            activeConnection.close();

                        resetBanner();
                        try {
                            sleep(refreshInterval);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        if (activeConnection != null)
                            activeConnection.close();

                        boolean imageLoaded = false;
                        // A non-empty imageUrl means parseBannerData found no usable text, so the
                        // image path is taken; otherwise the text is shown and its link becomes
                        // the tap target at once.
                        if (!imageUrl.equals("")) {
                            imageLoaded = loadBannerImage();
                        } else {
                            AdView.setText(bannerText);
                            shownUrl = clickUrl;
                        }

                        // shownUrl only changes when loadBannerImage reports success; on false it
                        // keeps the previous link while the default banner shows.
                        if (imageLoaded)
                            shownUrl = clickUrl;

                        try {
                            sleep(refreshInterval);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the pass, including substring errors when the response lacks the
                // markers parseBannerData searches for, closes the shared connection, shows the
                // default banner and waits a full interval before retrying.
                try {
                    if (activeConnection != null)
                        activeConnection.close();
                } catch (Exception e1) {
                }

                resetBanner();
                try {
                    sleep(refreshInterval);
                } catch (InterruptedException e1) {
                }
            }
    }

    /**
     * Fetches the configuration from AdAssets.adUrl and returns true for any non-empty response
     * that parses, keeping defaults for missing keys; the unguarded ConfigObject and ConfigArray
     * calls may pass the declared ScriptException on to run.
     */
    private static boolean loadParameters() throws ScriptException
    {
        String response = downloadString(AdAssets.adUrl);

        (new StringBuffer()).append("loadParameters: ").append(response).toString();

        // An empty body also covers every download failure, since downloadString returns an empty
        // string then.
        if (response.length() == 0)
            return false;

        ConfigObject rootObj = new ConfigObject(response);
        ConfigObject extraObj = rootObj.getObject("extra");

        try {
            // refresh_rate is in seconds, so "45" gives 45000 ms. A missing key falls back to
            // 30000, but a non-numeric value throws NumberFormatException, which this catch does
            // not take, so the call fails and paramsLoaded stays false.
            refreshInterval = Integer.parseInt(extraObj.getString("refresh_rate"));
            refreshInterval *= 1000;
        } catch (ScriptException e) {
            refreshInterval = 30000;
        }

        try {
            // ads_free_rate is in minutes: "30" gives 30 * 60000 = 1800000 ms, the same as the
            // default.
            adFreeInterval = Integer.parseInt(extraObj.getString("ads_free_rate"));
            adFreeInterval *= (60 * 1000);
        } catch (ScriptException e) {
            adFreeInterval = 1800000;
        }

        // Cleared first, so a configuration without a matching network entry turns location off.
        locationEnabled = false;

        ConfigArray networksArray = rootObj.getArray("networks");

        try {
            // Only an entry with id 107 decides the flag: the string "true" enables it and
            // anything else disables it. A ScriptException from any entry ends the loop and keeps
            // whatever was set before it.
            for (int index = 0; index < networksArray.size(); ++index) {
                ConfigObject network;
                if ((network = networksArray.get(index)).getInt("id") == 107) {
                    network.getString("param1");
                    if ("true".equals(network.getString("location")))
                        locationEnabled = true;
                    else
                        locationEnabled = false;
                }
            }
        } catch (ScriptException e) {
        }

        ConfigArray inetworkArray = rootObj.getArray("inetworks");

        try {
            for (int index = 0; index < inetworkArray.size(); ++index) {
                ConfigObject inetwork;
                inetwork = inetworkArray.get(index);
                inetwork.getInt("id");
            }
        } catch (ScriptException e) {
        }
        return true;
    }

    /**
     * Downloads the ad response and splits it by plain string search, not an HTML parser. The
     * first href value becomes clickUrl, the text of the first link becomes bannerText, and only
     * when that text is empty does the first src value become imageUrl. A later link overrides
     * click target and text, and a src after that is requested through loadBeaconImage.
     */
    private static boolean parseBannerData()
    {
        // With location on, LocationInfo's parameter string is appended directly to the request
        // URL.
        if (locationEnabled) {
            StringBuffer requestUrl = new StringBuffer();
            requestUrl.append(AdAssets.internalAdUrl).append(LocationInfo.getLocationParams());
            responseHtml = downloadString(requestUrl.toString());
        } else
            responseHtml = downloadString(AdAssets.internalAdUrl);

        // Unescaping &amp; first lets the extracted URLs carry plain & separators.
        responseHtml = StringUtil.replaceAll(responseHtml, "&amp;", "&");

        StringBuffer requestLog = new StringBuffer();
        requestLog.append("banner - loadRequestData:").append(responseHtml).toString();

        // This marker ends parsing before any field is touched, so clickUrl and the others keep
        // their previous values.
        if (responseHtml.indexOf("<p>no ads</p>") != -1)
            return false;

        int intToFindQuotes;
        int quotePosBanner;

        clickUrl = "";
        // Takes the value between href=" and the next quote: <a href="u">Hi</a> gives clickUrl u.
        intToFindQuotes = responseHtml.indexOf("href=\"") + "href=\"".length();
        quotePosBanner = responseHtml.indexOf("\"", intToFindQuotes);
        clickUrl = responseHtml.substring(intToFindQuotes, quotePosBanner);
        bannerText = "";
        // Link text runs from the first "> to the following </a>. Because the marker length is
        // added to the indexOf result, a missing marker yields -1 + 2 = 1, which is why the test
        // below compares with -1 + "\">".length() rather than with -1.
        intToFindQuotes = responseHtml.indexOf("\">") + "\">".length();
        quotePosBanner = responseHtml.indexOf("</a>", intToFindQuotes);
        // Text is taken only when the marker was found, a </a> follows it, the text is not empty,
        // and the response has no link with an empty body ("></a>) anywhere.
        if (intToFindQuotes != -1 + "\">".length()
                && quotePosBanner != -1
                && intToFindQuotes != quotePosBanner
                && responseHtml.indexOf("\"></a>") == -1) {
            bannerText = responseHtml.substring(intToFindQuotes, quotePosBanner);
            // Text that holds an image tag or a whole HTML page is not used as banner text.
            if (bannerText.indexOf("src=\"") != -1 || bannerText.indexOf("<html>") != -1) {
                bannerText = "";
            }

            // every tag in the text is replaced by a space; a '<' that no '>' follows stays as text
            StringBuffer plainText = new StringBuffer();

            int textStart;
            int tagStart;
            // For "Buy <b>now</b>!" the loop appends "Buy " and a space, then "now" and a space,
            // and the tail adds "!", giving "Buy  now !".
            for (textStart = 0;
                 (tagStart = bannerText.indexOf('<', textStart)) >= 0
                         && bannerText.indexOf('>', tagStart) >= 0;
                 textStart = bannerText.indexOf('>', tagStart) + 1) {
                plainText.append(bannerText.substring(textStart, tagStart));
                plainText.append(' ');
            }

            // textStart now points past the last closed tag, or stays 0 when there is none, so the
            // remaining text is kept.
            plainText.append(bannerText.substring(textStart));
            bannerText = plainText.toString();
        } else {
            bannerText = "";
        }

        imageUrl = "";
        // An image is only looked for when there is no text; a missing src=" gives -1 + 5 = 4,
        // which the comparison below catches.
        if (bannerText.equals("")) {
            intToFindQuotes = responseHtml.indexOf("src=\"") + "src=\"".length();
            if (intToFindQuotes != -1 + "src=\"".length()) {
                quotePosBanner = responseHtml.indexOf("\"", intToFindQuotes);
                imageUrl = responseHtml.substring(intToFindQuotes, quotePosBanner);
            } else {
                imageUrl = "";
            }
        } else {
            imageUrl = "";
        }

        // The search starts at quotePosBanner, where the previous extraction stopped; a link found
        // there replaces clickUrl and bannerText, and this text skips the tag stripping above.
        if (responseHtml.indexOf("href=\"", quotePosBanner) != -1) {
            intToFindQuotes = responseHtml.indexOf("href=\"", quotePosBanner) + "href=\"".length();
            quotePosBanner = responseHtml.indexOf("\"", intToFindQuotes);
            clickUrl = responseHtml.substring(intToFindQuotes, quotePosBanner);
            bannerText = "";
            // Here the text starts after the first > following the href value, not after ">.
            intToFindQuotes = responseHtml.indexOf(">", quotePosBanner) + 1;
            quotePosBanner = responseHtml.indexOf("</a>", intToFindQuotes);
            if (intToFindQuotes != -1 + "\">".length()
                    && quotePosBanner != -1
                    && intToFindQuotes != quotePosBanner
                    && responseHtml.indexOf("\"></a>") == -1) {
                bannerText = responseHtml.substring(intToFindQuotes, quotePosBanner);
                if (bannerText.indexOf("src=\"") != -1 || bannerText.indexOf("<html>") != -1) {
                    bannerText = "";
                }
            } else {
                bannerText = "";
            }
        }

        // A src after the last position read is requested through loadBeaconImage; it changes
        // neither imageUrl nor the return value.
        if (responseHtml.indexOf("src=\"", quotePosBanner) != -1) {
            intToFindQuotes = responseHtml.indexOf("src=\"", quotePosBanner) + "src=\"".length();
            quotePosBanner = responseHtml.indexOf("\"", intToFindQuotes);
            loadBeaconImage(responseHtml.substring(intToFindQuotes, quotePosBanner));
        }

        // Either text or an image URL is enough for run to show the ad.
        if (bannerText.equals("") && imageUrl.equals("")) {
            return false;
        } else {
            try {
                StringBuffer parseLog = new StringBuffer();
                parseLog.append(" banner - parse data imagelink=").append(imageUrl).append(" bannerText=").append(bannerText).append(" clickLink=").append(clickUrl).toString();
            } catch (Exception e) {
            }

            return true;
        }
    }

    /**
     * Requests the given URL with the same headers and redirect rule as downloadString and reads a
     * body of known length. It uses its own connection, leaving activeConnection untouched,
     * returns nothing and swallows every exception.
     */
    private static void loadBeaconImage(String beaconUrl)
    {
        DataInputStream inputStream = null;
        HttpConnection httpConn = null;
        try {
            int redirectCount = 0;

            while (true) {
                httpConn = (HttpConnection) Connector.open(beaconUrl);
                httpConn.setRequestProperty("User-Agent", StringUtil.getPlatformInfo());
                httpConn.setRequestMethod("GET");

                httpConn.setRequestProperty("Cache-Control", "no-cache");
                httpConn.setRequestProperty("Pragma", "no-cache");
                if (httpConn == null)
                    return;

                int responseCode;
                // Any code other than 301, 302 or 307 is treated as final, error codes included.
                if ((responseCode = httpConn.getResponseCode()) != 307 && responseCode != 302 && responseCode != 301) {
                    StringBuffer beaconLog = new StringBuffer();
                    beaconLog.append("banner - load beacon image: ").append(beaconUrl).toString();

                    byte[] bytebuffer;
                    int imageSize;
                    // The body is read only when the server sent a length; getLength returns -1
                    // otherwise.
                    if ((imageSize = (int) httpConn.getLength()) != -1) {
                        bytebuffer = new byte[imageSize];
                        inputStream = new DataInputStream(httpConn.openInputStream());
                        int TOTAL_LENGTH = (int) httpConn.getLength();
                        int bytesRead = 0;
                        if (TOTAL_LENGTH > 0) {
                            // read may return fewer bytes than asked, so the loop repeats until
                            // all TOTAL_LENGTH bytes are in or the stream ends.
                            for (int BUFFER_SIZE = 0; bytesRead != TOTAL_LENGTH && BUFFER_SIZE != -1; bytesRead += BUFFER_SIZE)
                                BUFFER_SIZE = inputStream.read(bytebuffer, bytesRead, TOTAL_LENGTH - bytesRead);
                        }
                    }

                    if (inputStream != null)
                        inputStream.close();

                    return;
                }

                // Post-increment: redirects counted 0 to 4 are followed, so the sixth redirect
                // response ends the request.
                if (redirectCount++ == 5) {
                    httpConn.close();
                    return;
                }

                // The Location header becomes the next URL, and the loop opens a fresh connection
                // for it.
                beaconUrl = httpConn.getHeaderField("Location");
                httpConn.close();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (httpConn != null)
                    httpConn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fetches url as text, following redirects by hand. It returns an empty string on any
     * exception, after too many redirects, or for an empty body. The connection sits in the shared
     * activeConnection, and the finally block closes stream and connection on every path,
     * including the normal return.
     */
    private static String downloadString(String url)
    {
        DataInputStream inputStream = null;

        try {
            int redirectCount = 0;

            while (true) {
                activeConnection = (HttpConnection) Connector.open(url);
                activeConnection.setRequestProperty("User-Agent", StringUtil.getPlatformInfo());
                activeConnection.setRequestMethod("GET");

                activeConnection.setRequestProperty("Cache-Control", "no-cache");
                activeConnection.setRequestProperty("Pragma", "no-cache");

                if (activeConnection == null)
                    return "";

                int responseCode;
                // 301, 302 and 307 loop to the Location header; for every other code, errors
                // included, the body is returned as text.
                if ((responseCode = activeConnection.getResponseCode()) != 307 && responseCode != 302 && responseCode != 301) {
                    byte[] byteArray = null;
                    int imageSize;
                    // With a known length the buffer is sized exactly and filled by repeated
                    // reads; without one, readToEnd collects the body.
                    if ((imageSize = (int) activeConnection.getLength()) != -1) {
                        byteArray = new byte[imageSize];
                        inputStream = new DataInputStream(activeConnection.openInputStream());
                        int TOTAL_LENGTH = (int) activeConnection.getLength();
                        int imageOffset = 0;
                        if (TOTAL_LENGTH > 0) {
                            for (int BUFFER_SIZE = 0; imageOffset != TOTAL_LENGTH && BUFFER_SIZE != -1; imageOffset += BUFFER_SIZE)
                                BUFFER_SIZE = inputStream.read(byteArray, imageOffset, TOTAL_LENGTH - imageOffset);
                        }
                    } else {
                        inputStream = new DataInputStream(activeConnection.openInputStream());
                        byteArray = readToEnd(inputStream);
                    }

                    if (inputStream != null)
                        inputStream.close();

                    // new String(byte[]) decodes with the platform's default encoding.
                    return new String(byteArray);
                }

                // Five redirects are followed; the sixth returns an empty string, which callers
                // treat like a failed download.
                if (redirectCount++ == 5) {
                    activeConnection.close();
                    return "";
                }

                url = activeConnection.getHeaderField("Location");
                activeConnection.close();
            }
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (activeConnection != null)
                    activeConnection.close();
            } catch (Exception e) {
            }
        }

        return "";
    }

    /** Reads a response sent without a content length to its end. */
    private static byte[] readToEnd(InputStream in) throws IOException
    {
        // Reads one byte at a time until read returns -1, with the output buffer growing as
        // needed.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; )
            body.write(b);
        return body.toByteArray();
    }

    /**
     * Hands the link to the platform through platformRequest, ignoring any error. For links
     * containing the marker checked below, it also requests the URL itself, following up to five
     * redirects and reading a body of known length before closing.
     */
    public static void openLink(String link)
    {
        try {
            Application.getInstance().platformRequest(link);
        } catch (Exception ex) {
        }

        // admob links are also requested directly
        if (link.indexOf("admob") != -1) {
            String currentUrl = link;
            HttpConnection conn = null;
            DataInputStream responseStream = null;
            try {
                int redirectCount = 0;
                while (true) {
                    conn = (HttpConnection) Connector.open(currentUrl);
                    conn.setRequestProperty("User-Agent", StringUtil.getPlatformInfo());
                    conn.setRequestMethod("GET");

                    conn.setRequestProperty("Cache-Control", "no-cache");
                    conn.setRequestProperty("Pragma", "no-cache");

                    if (conn == null)
                        return;

                    int responseCode = conn.getResponseCode();
                    // Redirect codes follow the Location header; the post-increment allows five
                    // redirects and stops on the sixth.
                    if ((responseCode == 307) || (responseCode == 302) || (responseCode == 301)) {
                        if (redirectCount++ == 5) {
                            conn.close();
                            return;
                        }
                        currentUrl = conn.getHeaderField("Location");
                        conn.close();
                        continue;
                    }

                    // Only a body of known length is read; the finally block closes stream and
                    // connection after the return.
                    int length = (int) conn.getLength();
                    if (length != -1) {
                        byte[] data = new byte[length];

                        responseStream = new DataInputStream(conn.openInputStream());

                        int length2 = (int) conn.getLength();
                        if (length2 > 0) {
                            int bytesRead = 0;
                            int bytesToRead = 0;

                            while ((bytesRead != length2) && (bytesToRead != -1)) {
                                bytesToRead = responseStream.read(data, bytesRead, length2 - bytesRead);
                                bytesRead += bytesToRead;
                            }
                        }
                    }

                    return;
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (responseStream != null) {
                        responseStream.close();
                    }
                    if (conn != null) {
                        conn.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Fetches imageUrl and hands it to AdView, as an animation when AdImage.load returns 0 and as
     * a still image otherwise. Returns true when an image, or for a spacer the banner text, is
     * shown, and false when it falls back to the default banner.
     */
    private static boolean loadBannerImage()
    {
        String currentUrl = imageUrl;
        int redirectCount = 0;

        boolean result = true;

        HttpConnection urlConnection = null;
        DataInputStream inputStream = null;

        try {
            while (true) {
                ++redirectCount;

                urlConnection = (HttpConnection) Connector.open(currentUrl);
                urlConnection.setRequestProperty("User-Agent", StringUtil.getPlatformInfo());
                urlConnection.setRequestMethod("GET");

                urlConnection.setRequestProperty("Pragma", "no-cache");
                // These headers ask every cache on the way not to serve a stored copy, so each
                // refresh fetches the current image.
                urlConnection.setRequestProperty("Cache-Control", "max-age=0, no-cache, no-store, must-revalidate, no-transform");
                urlConnection.setRequestProperty("Connection", "close");

                if (urlConnection == null) {
                    imageUrl = "http://store.ovi.com/publisher/SamplePublisher";
                    AdView.setImage(defaultBanner);
                }

                int responseCode = urlConnection.getResponseCode();
                if ((responseCode != 307) && (responseCode != 302) && (responseCode != 301)) {
                    AdImage adImage = new AdImage();

                    int length = (int) urlConnection.getLength();
                    // getLength is -1 when no length was sent; Math.max then keeps the array size
                    // at 0 instead of a negative size that would throw.
                    byte[] bytebuffer = new byte[Math.max(length, 0)];

                    inputStream = urlConnection.openDataInputStream();
                    // without a content length the image is read to its end first, then from that copy
                    if (length == -1) {
                        bytebuffer = readToEnd(inputStream);
                        inputStream.close();
                        // The stream is replaced by one over the copy, so AdImage.load reads the
                        // same bytes that bytebuffer holds.
                        inputStream = new DataInputStream(new ByteArrayInputStream(bytebuffer));
                    }
                    int height;
                    int width;
                    // A nonzero result from AdImage.load selects the still path, where bytebuffer
                    // is decoded with Image.createImage and shown as a 300x50 Bitmap; zero shows
                    // the animation. Either way, width and height feed the spacer check below.
                    if (adImage.load(inputStream, bytebuffer) != 0) {
                        Image image = Image.createImage(bytebuffer, 0, bytebuffer.length);
                        width = image.getWidth();
                        height = image.getHeight();
                        AdView.setImage(new Bitmap(image, 300, 50));
                    } else {
                        width = adImage.getFirstFrame().getWidth();
                        height = adImage.getFirstFrame().getHeight();
                        AdView.setAnimatedImage(adImage);
                    }

                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (urlConnection != null) {
                        urlConnection.close();
                    }

                    // spacer or tiny image: fall back to the text or the default banner
                    if (imageUrl.indexOf("adspacer") != -1 || width < 10 || height < 10) {
                        // With text available, a spacer image is replaced by the text and the
                        // result stays true, so run makes clickUrl the tap target.
                        if (!bannerText.equals("")) {
                            AdView.setText(bannerText);
                            StringBuffer textLog = new StringBuffer();
                            textLog.append("banner - double <a>, bannerText=").append(bannerText).toString();
                            break;
                        }

                        // Without text, the default banner is shown and false keeps run from
                        // switching shownUrl.
                        imageUrl = "http://store.ovi.com/publisher/SamplePublisher";
                        AdView.setImage(defaultBanner);
                        result = false;
                        break;
                    }
                    break;
                }

                if (redirectCount == 5) {
                    urlConnection.close();
                    imageUrl = "http://store.ovi.com/publisher/SamplePublisher";
                    AdView.setImage(defaultBanner);
                }

                currentUrl = urlConnection.getHeaderField("Location");
                urlConnection.close();
                if (redirectCount == 5) {
                    urlConnection.close();
                    imageUrl = "http://store.ovi.com/publisher/SamplePublisher";
                    AdView.setImage(defaultBanner);
                }
            }
        } catch (Exception e) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (urlConnection != null) {
                    urlConnection.close();
                }
            } catch (Exception e1) {
            }

            // Any exception, for example from Image.createImage on data the platform cannot
            // decode, closes stream and connection and shows the default banner.
            imageUrl = "http://store.ovi.com/publisher/SamplePublisher";
            AdView.setImage(defaultBanner);
            result = false;
        } finally {
            // Closes again on every path, including after the break statements above.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (urlConnection != null) {
                    urlConnection.close();
                }
            } catch (Exception e) {
            }

        }

        return result;
    }

    /**
     * Shared fallback for every failure. It also restores the 30000 ms refresh interval, and
     * because loadParameters does not run again once paramsLoaded is true, the rate from
     * refresh_rate stays replaced after the first failure.
     */
    private static void resetBanner()
    {
        bannerText = "";
        shownUrl = "http://store.ovi.com/publisher/SamplePublisher";
        imageUrl = "http://store.ovi.com/publisher/SamplePublisher";
        refreshInterval = 30000;
        AdView.setImage(defaultBanner);
    }

    /**
     * Widened to long for BannerAnimator.setDelayMs, which AdView.setText calls with it.
     */
    public static long getRefreshInterval()
    {
        return refreshInterval;
    }

    /**
     * Read by AdView when the banner is tapped.
     */
    public static String getShownUrl()
    {
        return shownUrl;
    }

    /**
     * Starts the ad-free window: run sets ScreenRouter.active again once adFreeInterval ms have
     * passed since this call.
     */
    public static void touchLastRefresh()
    {
        lastRefreshTime = System.currentTimeMillis();
    }
}
