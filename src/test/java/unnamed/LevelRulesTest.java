/*
 * Drives the Level singleton directly while the game rests at the main menu. map feeds onResponse
 * a Map record and then one c record for each cell, as loaded level data would. block places a
 * single active Piece, and accepts tries one move and reports whether the piece began to roll.
 * animate steps a piece until it stops, a step cap is reached or the level leaves play state 0.
 * The tests cover refused moves, pushed blocks falling along a row, and loading a present and an
 * absent level resource.
 */
package unnamed;

import static org.junit.Assert.*;

import com.zaldaren.braincube2.engine.GameHarness;
import java.util.Hashtable;
import org.junit.Before;
import org.junit.Test;

/** Level's move rules and Piece's rolls and falls on small maps, and LevelLoader. */
public class LevelRulesTest {
    Level level;

    @Before
    public void fresh() {
        GameHarness.start(); // resting at the main menu, which does not use the level
        Level.getInstance().release();
        level = Level.getInstance();
        // animate runs only while saved state is 0, so a test that expects a fall off the map sees
        // state 2.
        GameScreen2.savedState = 0;
    }

    /**
     * Arguments come in key, value pairs. An odd count makes kv[i + 1] throw.
     */
    static Hashtable attrs(String... kv) {
        Hashtable t = new Hashtable();
        for (int i = 0; i < kv.length; i += 2) {
            t.put(kv[i], kv[i + 1]);
        }
        return t;
    }

    /** One string a row, one character a cell: '.' empty, else the tile type in base 36 (e = 14). */
    void map(String... rows) {
        // The grid's width comes from the first row, so every row must be as long as that one.
        level.onResponse(attrs("columnCount", "" + rows[0].length(), "rowCount", "" + rows.length,
                "minMoves", "1", "hintTime", "1"), "Map");
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                char c = rows[y].charAt(x);
                if (c != '.') {
                    // Character.digit in base 36 turns '1' into 1, '8' into 8, 'a' into 10 and 'e'
                    // into 14. Every other attribute is 0.
                    level.onResponse(attrs("t", "" + Character.digit(c, 36), "x", "" + x, "y", "" + y,
                            "k", "0", "xp", "0", "yp", "0", "n", "0"), "c");
                }
            }
        }
    }

    /** Puts a fresh block at (x,y) in the given layer; earlier blocks are hidden. */
    static Piece block(int x, int y, int layer) {
        SpriteList list = SpriteList.getInstance();
        // Only the newest block stays visible, so earlier blocks of the same test do not get in
        // its way.
        for (int i = 0; i < list.count; i++) {
            list.items[i].visible = false;
        }
        Piece p = new Piece(x, y, 0);
        p.layer = layer;
        p.activate(true);
        list.add(p);
        return p;
    }

    boolean accepts(int x, int y, int layer, int dir) {
        Piece p = block(x, y, layer);
        level.update(dir);
        // A move that is accepted starts a roll, and the piece is solid while it rolls.
        return p.solid;
    }

    static void animate(Piece p) {
        // The cap of 100 steps ends the loop even if a piece never stops.
        for (int i = 0; i < 100 && p.solid && GameScreen2.savedState == 0; i++) {
            p.updateAnimation();
        }
    }

    @Test
    public void movesNeedEveryCoveredCellPassableAndInsideTheMap() {
        // Tiles are indexed [x][y], so tiles[0][2] is the '3', tiles[4][2] the '7' and (0,3) the
        // only empty cell.
        map("11111",
            "11111",
            "31817",
            ".1111",
            "11111");
        assertFalse("bridge down", accepts(2, 2, 0, 3));
        level.tiles[0][2].state = 1;
        assertTrue("bridge up", accepts(2, 2, 0, 3));
        level.tiles[4][2].state = 1;
        assertFalse("toggle tile closed", accepts(2, 2, 0, 1));
        level.tiles[4][2].state = 0;
        assertTrue("toggle tile open", accepts(2, 2, 0, 1));
        assertTrue(accepts(2, 2, 0, 2));
        level.tiles[2][3].blocked = true;
        assertFalse("blocked", accepts(2, 2, 0, 2));
        assertFalse("empty cell", accepts(0, 1, 8, 2));
        assertFalse("top edge", accepts(2, 1, 0, 0));
        assertTrue(accepts(1, 1, 4, 0));
        assertFalse("top edge, lying", accepts(3, 0, 4, 0));
        assertFalse("right edge, lying", accepts(3, 1, 4, 1));
        assertFalse("right edge", accepts(4, 0, 8, 1));
        assertFalse("bottom edge", accepts(4, 3, 8, 2));
        assertFalse("left edge", accepts(1, 4, 0, 3));

        // Traced: the piece starts at (1,0) lying in layer 4, rolls with direction 2 and rests at
        // (1,1), still in layer 4.
        Piece p = block(1, 0, 4);
        int moves = ScoreTracker.getInstance().getMoves();
        level.update(2);
        // A second direction given while the piece rolls adds no move, so the count grows by only
        // one.
        level.update(1); // while rolling: ignored
        assertEquals(moves + 1, ScoreTracker.getInstance().getMoves());
        animate(p);
        assertEquals(1, p.x);
        assertEquals(1, p.y);
        assertEquals(4, p.layer);
        assertFalse(p.solid);
    }

    @Test
    public void pushedBlockFallsLeftUntilHeldAndOffTheMapOverTwoHoles() {
        // Holes lie at (3,0), (2,1), (3,1) and (4,2). Type 14 at (0,0) and type 10 at (0,2) are
        // the edge and the bridge.
        map("e11.1",
            "11..1",
            "a111.");
        Piece p = block(1, 0, 0);
        // update starts the push to the left, and animate lets it run to its end.
        p.update(); // a raised edge on the left holds it
        animate(p);
        assertEquals(1, p.x);
        p = block(1, 2, 0);
        level.tiles[0][2].state = 0;
        p.update(); // so does a closed bridge
        animate(p);
        assertEquals(1, p.x);
        level.tiles[0][2].state = 1;
        p.update();
        animate(p);
        // With the bridge at (0,2) open, the block reaches x 0 and stops.
        assertEquals(0, p.x);
        assertFalse(p.solid);
        p = block(4, 0, 0);
        // From (4,0) the block passes the hole at (3,0) and goes on to x 1, next to the raised
        // edge at (0,0).
        p.update(); // over one hole it goes on falling until held
        animate(p);
        assertEquals(1, p.x);
        assertEquals(0, GameScreen2.savedState);
        p = block(4, 1, 0);
        // From (4,1) the cells (3,1) and (2,1) are both holes, so the block leaves the map and
        // saved state becomes 2.
        p.update(); // two holes: off the map, the level restarts
        animate(p);
        assertEquals(2, GameScreen2.savedState);
        // Resets the state, since animate only runs in state 0.
        GameScreen2.savedState = 0;
        p = block(0, 1, 0);
        // From (0,1) the next cell to the left is outside the map, which also gives state 2.
        p.update(); // off the left edge
        animate(p);
        assertEquals(2, GameScreen2.savedState);
    }

    @Test
    public void loaderReadsALevelResourceAndSurvivesAMissingOne() {
        // The expected numbers are those of world 0 level 5's resource.
        level.loadLevel(0, 5);
        assertEquals(8, level.columns);
        assertEquals(6, level.rows);
        assertEquals(9, level.minMoves);
        assertEquals(30000, level.hintTime);
        assertEquals(2, level.startX);
        assertEquals(1, level.startY);
        assertEquals(1, level.batCount);
        assertEquals(9, level.tiles[5][4].type);
        assertNull(level.tiles[0][0]);
        // A separate Level keeps the failed load away from the shared singleton.
        Level missing = new Level();
        missing.loadLevel(0, 99);
        // A missing resource leaves no tiles and zero columns, and the test expects no exception.
        assertNull(missing.tiles);
        assertEquals(0, missing.columns);
    }
}
