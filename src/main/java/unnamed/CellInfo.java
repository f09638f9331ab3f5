package unnamed;

/** The phone's serving cell from its (Nokia) system properties; "" where the phone gives none. */
final class CellInfo
{
    static String getCellId()
    {
        // These keys are Nokia properties. Where a phone has none, the result is "".
        return read("com.nokia.mid.cellid");
    }

    static String getMcc()
    {
        return read("com.nokia.mid.countrycode");
    }

    /** The network id, as "mnc (operator)". */
    static String getMnc()
    {
        return read("com.nokia.mid.networkid");
    }

    /** The location area code, in hexadecimal. */
    static String getLac()
    {
        return read("com.nokia.mid.lac");
    }

    private static String read(String key)
    {
        String value = System.getProperty(key);
        // Never returns null, so callers can concatenate the result directly.
        return value == null ? "" : value;
    }
}
