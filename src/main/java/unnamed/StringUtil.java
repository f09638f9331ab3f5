/*
 * Static text and platform helpers: a network check and a platform string from system properties,
 * numeric-entity decoding, and literal replace-all. An instance only holds an image with an index.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class StringUtil
{
    public Image image;
    public int index;

    public StringUtil() {
    }

    /**
     * Only the exact value "na" means no access; if the property is absent, "na".equals(null) is
     * false, so it reports available.
     */
    public static boolean isNetworkAvailable() {
        return !"na".equals(System.getProperty("com.nokia.network.access"));
    }

    /**
     * The result has the form "SymbianOS <platform> Profile/<profiles>
     * Configuration/<configuration>". A missing property appears as "null", because that is what
     * StringBuffer.append(null String) writes.
     */
    public static String getPlatformInfo() {
        return new StringBuffer().append("SymbianOS ").append(System.getProperty("microedition.platform")).append(" Profile/").append(System.getProperty("microedition.profiles")).append(" Configuration/").append(System.getProperty("microedition.configuration")).toString();
    }

    /**
     * Replaces numeric entities such as "&#65;" with their character. An entity whose code does
     * not parse is removed. A "&#" with no closing ";" is removed up to the next "&#" or the end
     * of the text. Each pass removes or replaces the first "&#", so the loop ends.
     */
    public static String decodeEntities(String text) {
        String entityStart = "&#";
        String entityEnd = ";";
        for(int i = text.indexOf(entityStart); i != -1; i = text.indexOf(entityStart)) {
            String remainder = text.substring(i + 2);
            int e = remainder.indexOf(entityEnd);
            // a ";" past the next "&#" ends that entity, not this one
            if (remainder.indexOf(entityStart) != -1 && remainder.indexOf(entityStart) < e)
                e = -1;
            if (e != -1) {
                String code = remainder.substring(0, e);
                try {
                    char v = (char)Integer.parseInt(code);
                    code = new StringBuffer().append("&#").append(code).append(";").toString();
                    // The first match is at i, because i is the first "&#" in the text and the
                    // text there is exactly this entity, so "&#65;" becomes 'A'.
                    if(text.indexOf(code) != -1)
                        text = new StringBuffer().append(text.substring(0, text.indexOf(code))).append(v).append(text.substring(text.indexOf(code) + code.length())).toString();
                } catch (NumberFormatException nfe) {
                    code = new StringBuffer().append("&#").append(code).append(";").toString();
                    text = new StringBuffer().append(text.substring(0, text.indexOf(code))).append(text.substring(text.indexOf(code) + code.length())).toString();
                }
            } else {
                // Cuts the bad fragment at the next "&#" so that only it is dropped. For example,
                // "a&#x&#66;" loses "&#x" to give "a&#66;", and the next pass turns that into
                // "aB".
                if (remainder.indexOf(entityStart) != -1) {
                    remainder = remainder.substring(0, remainder.indexOf(entityStart));
                }
                String illegal = new StringBuffer().append("&#").append(remainder).toString();
                text = new StringBuffer().append(text.substring(0, text.indexOf(illegal))).append(text.substring(text.indexOf(illegal) + illegal.length())).toString();
            }
        }
        return text;
    }
    /**
     * Replaces matches left to right without overlap, so replaceAll("aaa", "aa", "b") gives "ba".
     * An empty target is rejected, because it would match at startIndex without advancing and the
     * loop would never end.
     */
    public static String replaceAll(String original, String target, String replacement){

    	if (target.equals("")) {
    		throw new IllegalArgumentException("Old pattern must have content.");

    	}
		StringBuffer result = new StringBuffer();
		int startIndex = 0;
		int pos;
			while ((pos = original.indexOf(target, startIndex)) >= 0){
				result.append(original.substring(startIndex, pos));
				result.append(replacement);
				startIndex = pos + target.length();
			}


			result.append(original.substring(startIndex));
			return result.toString();
    }

    public StringUtil(Image image, int index) {
        this.image = image;
        this.index = index;
    }

}
