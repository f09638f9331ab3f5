/*
 * Small static helpers: a shared random generator, a lenient boolean parser and a font factory
 * with a fallback.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;

public final class RandomUtil
{
    /**
     * A single generator shared by every caller, created once when the class loads.
     */
    private static Random random = new Random();

    static
    {
        System.currentTimeMillis();

        double[] halfPiTable = new double[] { 0.4636476090008061, 0.7853981633974483, 0.982793723247329, 1.5707963267948966 };
        double[] errTable = new double[] { 2.2698777452961687E-17, 3.061616997868383E-17, 1.3903311031230998E-17, 6.123233995736766E-17 };
        double[] coeffTable = new double[] { 0.3333333333333293, -0.19999999999876483, 0.14285714272503466, -0.11111110405462356,
                0.09090887133436507, -0.0769187620504483, 0.06661073137387531, -0.058335701337905735,
                0.049768779946159324, -0.036531572744216916, 0.016285820115365782 };
    }

    public static float nextFloat()
    {
        return random.nextFloat();
    }

    /**
     * The match ignores case, so "TRUE" and "True" give true; any other text, including "false",
     * gives false.
     */
    public static boolean parseBool(String value)
    {
        if (value.equalsIgnoreCase("true"))
            return true;

        if (value.equalsIgnoreCase("false"))
            return false;

        return false;
    }

    public static int randomIndex(int maxExclusive)
    {
        return random.nextInt(4);
    }

    /**
     * Font.getFont throws IllegalArgumentException for an unsupported face, style or size, and any
     * exception here falls back to the device's default font.
     */
    public static Font createFont(int face, int style, int size)
    {
        try
        {
            return Font.getFont(face, style, size);
        }
        catch (Exception ex)
        {
            return Font.getDefaultFont();
        }
    }
}
