/*
 * Fixed pixel coordinates, mostly {x, y} pairs on the 640 by 360 canvas, plus offsets that the
 * screens read by index. The class has no behaviour. Most arrays are final references, but their
 * contents can still be written, and textPositions and dialogPositions can be reassigned.
 */
package unnamed;

public final class GameLayout
{
	public static final int[][] buttonPositions = {
			{ 262, 175 }, { 52, 282 }, { 147, 285 }, { 255, 309 }, { 337, 287 }, { 46, 16 }, { 526, 21 }, { 449, 289 }, 
			{ 528, 294 } };

	public static final int[] singleOffset = { 12 };
	public static final int[][] menuPositions = { { 113, 263 }, { 320, 270 }, { 225, 8 }, { 401, 300 }, { 48, 53 },
			{ 245, 53 }, { 429, 88 }, { 279, 147 } };
	/**
	 * The first 24 rows form a grid listed row by row: six columns 71 px apart (x 112 to 467) and
	 * four rows 67 px apart (y 17 to 218). Some later rows hold a single value, so only index 0
	 * exists for them.
	 */
	public static final int[][] cellPositions = { { 112, 17 }, { 183, 17 }, { 254, 17 }, { 325, 17 }, { 396, 17 },
			{ 467, 17 }, { 112, 84 }, { 183, 84 }, { 254, 84 }, { 325, 84 }, { 396, 84 }, { 467, 84 }, { 112, 151 },
			{ 183, 151 }, { 254, 151 }, { 325, 151 }, { 396, 151 }, { 467, 151 }, { 112, 218 }, { 183, 218 },
			{ 254, 218 }, { 325, 218 }, { 396, 218 }, { 467, 218 }, { 278, 285 }, { 12 }, { 108, 306 }, { 294 },
			{ 320 }, { 532, 300 }, { 31, 312 } };
	public static final int[][] labelOffsets = { { 23, 38 }, { 16, 38 }, { 31, 38 }, { 9, 38 }, { 23, 38 },
			{ 37, 38 } };

	public static final int[][] hotspotPositions = { { 506, 293 }, { 69, 286 }, { 142, 286 }, { 215, 286 },
			{ 288, 286 }, { 361, 286 }, { 434, 286 } };

	/**
	 * Rows in lightOffsets, batteryOffsets and effectOffsets share their first two values with
	 * sliderOffsets and add a third.
	 */
	public static final int[][] lightOffsets = { { 41, 16, -80 }, { -9, 24, -87 } };

	public static final int[][] sliderOffsets = { { 41, 16 }, { -9, 24 } };

	public static final int[][] batteryOffsets = { { 41, 16, 3 }, { -9, 24, -18 } };

	public static final int[][] effectOffsets = { { 41, 16, -60 }, { -9, 24, -400 } };

	public static final int[] scrollMargins = { 200, 100, 100 };

	public static final int[] thresholds = { 45, 47, 9, 23 };

	public static final int[] offsetsY = { -13, -50 };

	public static final int[] velocities = { -40, 50, 10 };

	public static final int[] jitters = { -50, 50, 170, -250, 230 };

	public static final int[][] effectPositions = { { 496, 110 }, { 320, 52 } };

	public static final int[][] effectAnimation = { { 2, 20 }, { 3, 2 } };

	/**
	 * GameViewLayer reads this array. Rows 0 to difficulty-1 place the battery icons, and row 3
	 * gives the score text's y. Rows 4, 5 and 6 place the menu button, the retry button and the
	 * hud.
	 */
	public static final int[][] bubblePositions = { { 43, 4 }, { 72, 4 }, { 101, 4 }, { 450, 6 }, { 2, 2 },
			{ 3, 319 }, { 563, 323 }, { 5, 7 } };

	public static final int[][] bonusPositions = { { 295, 71 }, { 295, 119 }, { 295, 143 }, { 295, 167 },
			{ 295, 215 }, { 456, 200 }, { 189, 133 }, { 215, 203 }, { 192, 70 }, { 192, 85, 81 } };

	/**
	 * HudRenderer reads this array. Row 5 places a lone battery, rows 6 and 7 a pair, and rows 8
	 * to 10 a trio. Rows 11 to 13 are the top-left corners of the score, best and total text.
	 */
	public static final int[][] hudPositions = { { 352, 215 }, { 352, 174 }, { 456, 200 }, { 208, 215 },
			{ 280, 215 }, { 347, 120 }, { 332, 120 }, { 362, 120 }, { 317, 120 }, { 347, 120 }, { 377, 120 },
			{ 265, 107 }, { 265, 135 }, { 265, 175 } };

	/**
	 * Row 0 is the bottom of the indicator stack, which HudRenderer draws upward one icon height
	 * per frame. Row 1 is the base of the piece drawn above the stack, and row 2 places the flask.
	 */
	public static final int[][] iconPositions = { { 116, 242 }, { 116, 234 }, { 106, 43 } };

	public static final int[][] rowPositions = { { 162, 219 }, { 290, 219 }, { 400, 219 } };

	/**
	 * Unlike most arrays here, this reference is not final and can be replaced at run time.
	 */
	public static int[][] textPositions = { { 5, 5 }, { 65, 8 }, { 65, 33 }, { 330, 12 }, { 20 }, { 16 }, { 0, 20 },
			{ 50, 50 }, { 440, 60, 240 } };

	public static int[][] dialogPositions = { { 130, 60 }, { 100, 85 } };

	public GameLayout()
	{
	}
}
