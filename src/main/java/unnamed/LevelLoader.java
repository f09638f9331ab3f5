/*
 * Pull-parses an XML resource with kXML. At each start tag it copies the attributes into a fresh
 * Hashtable and passes that, with the tag name, to handler.onResponse; end tags and text are
 * ignored.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a level XML resource and hands each element's attributes to the handler, one call per
 * element.
 */
final class LevelLoader {
    private final ResponseHandler handler;
    private final String path;

    LevelLoader(ResponseHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    final void load() {
        // Any exception, such as a missing resource or bad XML, ends loading silently, and
        // elements already handled stay handled.
        try {
            InputStream in = getClass().getResourceAsStream(path);
            KXmlParser parser = new KXmlParser();
            parser.setInput(in, "UTF-8");
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // A new table per element, so no attributes carry over from one element to the
                    // next.
                    Hashtable attrs = new Hashtable();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    handler.onResponse(attrs, parser.getName());
                }
            }
            in.close();
        } catch (Exception e) {
        }
    }
}
