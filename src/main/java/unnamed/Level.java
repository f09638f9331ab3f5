/*
 * Holds one puzzle level as a singleton: a column-by-row grid of typed tiles plus bats, scripted
 * triggers and a hint path, built from an XML map by a loader that calls onResponse once per
 * element. loadLevel drives that parse, then attaches deferred tiles to their group cells once the
 * whole grid exists. During play, update accepts a roll of the active piece (found through
 * SpriteList) only while the piece is not solid. setOccupied later applies the effects of the
 * cells it lands on and clears solid again, unless a bat hit or a running walking trigger holds
 * it. render paints the grid, bats, piece, hints and triggers in an order set by the piece's
 * layer, and activateTrigger and updateMonster apply trigger effects to the grid.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import com.zaldaren.braincube2.engine.GameSettings;

/**
 * Receives parse callbacks as a ResponseHandler. Every grid array here is indexed [column][row],
 * and the active piece's layer sets the cells it covers: layer 0 covers (x, y), layer 4 covers (x,
 * y) and (x + 1, y), and layer 8 covers (x, y) and (x, y + 1), as setOccupied and updateMonster
 * test them.
 */
public final class Level implements ResponseHandler {

    // --- Grid ---
    public MapEntity[][] tiles;
    /**
     * Created by the "Map" element with columnCount by rowCount cells. Cells with no "c" element
     * stay null; null cells are skipped when painting and are never passable.
     */
    public int columns, rows;
    private int worldIndex, levelIndex;
    private int parsedColumns, parsedRows;
    public int startX, startY;
    /**
     * minMoves is copied straight from the map; hintTime is the map value times 1000, so
     * hintTime="30" stores 30000.
     */
    public int minMoves, hintTime;

    // --- Tile type availability flags ---
    public int[] tileTypeFlags;
    /**
     * Sized by SoundManager.SFX_COUNT. onResponse marks fixed slots for each kind of tile, bat or
     * walker it meets, so every index it writes, up to 21, must lie below that count.
     */
    private int[] tileTypeSeen;
    /**
     * Set during parsing; they let render and setOccupied skip the toggle, bat and trigger loops
     * for maps without those objects.
     */
    private boolean hasToggleTiles, hasBats, hasTriggers;
    /**
     * Holds the last type-4 tile parsed. A mirrored monster later retargets it to the last type-13
     * cell, and updateMonster moves the cell at its column and row.
     */
    private MapEntity focusTile;

    // --- Platform tracking ---
    private TileGroup[] platforms = new TileGroup[32];
    /**
     * Counts the type-4 groups registered on their state-4 landing, kept in activation order. The
     * array grows by 16 when full and shrinks by shifting when a group finishes.
     */
    private int platformCount = 0;

    // --- Bats ---
    private Bat[] bats = new Bat[32];
    /**
     * Only the first batCount entries are used; the array grows by 16 when full.
     */
    public int batCount = 0;

    // --- Hint path ---
    public PathPlayer hints;

    // --- Triggers ---
    public Widget[] triggers;
    /**
     * Entries below triggerCount are never null. "mb" and "tb" elements append Monster and
     * WalkingActor objects, and their state field (0 or 1) chooses the cast in every switch below.
     */
    public int triggerCount;
    /**
     * Holds the Monster from the latest "mb" element; each following "mc" element adds a cell to
     * it.
     */
    private Widget currentTrigger;

    private SpriteList sprites;
    private MapEntity[] timedTiles;
    /**
     * Types 10, 11 and 12 are recorded here during parsing so that updateTimedTiles can attach
     * them to their group tiles once the whole grid exists.
     */
    private int timedTileCount;

    private static Level instance;
    /**
     * counters[0] counts landings on type-2 tiles, counters[1] landings on type-5 tiles, and
     * counters[2] repeat slides from the same type-6 tile. They live as long as the instance,
     * because loadLevel does not reset them.
     */
    private int[] counters;
    /**
     * Holds the type-6 tile that last started a slide. It is compared by reference to count repeat
     * slides in counters[2].
     */
    private MapEntity lastPushedTile;

    // ===================== Singleton =====================

    public static Level getInstance() {
        // The instance is created on first use. release clears it, so the next call builds a fresh
        // Level with empty arrays.
        if (instance == null) instance = new Level();
        return instance;
    }

    public Level() {
        hasToggleTiles = false;

        hints = new PathPlayer();

        triggers = new Widget[32];
        triggerCount = 0;
        sprites = SpriteList.getInstance();

        // Seventeen slots, one for each tile type 0 to 16 handled in onResponse.
        tileTypeFlags = new int[17];
        for (int i = 0; i < 17; i++) {
            tileTypeFlags[i] = 0;
        }
        tileTypeSeen = new int[SoundManager.SFX_COUNT];
        for (int i = 0; i < SoundManager.SFX_COUNT; i++) {
            tileTypeSeen[i] = 0;
        }

        // This initial capacity of 32, like the others set above, grows by 16 whenever parsing
        // fills the array.
        timedTiles = new MapEntity[32];
        timedTileCount = 0;

        counters = new int[]{0, 0, 0};

        lastPushedTile = null;
    }

    // ===================== Level loading =====================

    public final void loadLevel(int world, int level) {
        worldIndex = world;
        levelIndex = level;

        // World 2, level 5 gives "/levels/map_world_2_level_5.xml". The loader is handed this
        // Level and reports each element to onResponse.
        String path = "/levels/map_world_" + worldIndex + "_level_" + levelIndex + ".xml";
        LevelLoader loader = new LevelLoader(this, path);
        loader.load();

        // Runs only after load returns, so each deferred tile finds its group already in the grid,
        // whatever order the elements had in the file.
        updateTimedTiles();
        // Called once every "h" waypoint has been added.
        hints.compact();
    }

    /**
     * Attaches each recorded type-10, 11 or 12 tile as a child of the TileGroup at the cell it
     * names. Types 10 and 11 name that cell by offsetX and offsetY, type 12 by cellCount and
     * cellIndex. Each tile also stays in the grid at its own cell.
     */
    private void updateTimedTiles() {
        for (int i = 0; i < timedTileCount; i++) {
            // An exception for one entry, such as a ClassCastException when the named cell holds
            // no TileGroup, is caught here, so the remaining entries are still attached.
            try {
                MapEntity entity = timedTiles[i];
                switch (entity.type) {
                    case 10: {
                        FadeSprite fade = (FadeSprite) entity;
                        TileGroup parent = (TileGroup) tiles[fade.offsetX][fade.offsetY];
                        parent.addChild(fade);
                        break;
                    }
                    case 11: {
                        AnimatedSprite anim = (AnimatedSprite) entity;
                        TileGroup parent = (TileGroup) tiles[anim.offsetX][anim.offsetY];
                        parent.addChild(anim);
                        break;
                    }
                    case 12: {
                        ScoreMarker marker = (ScoreMarker) entity;
                        TileGroup parent = (TileGroup) tiles[marker.cellCount][marker.cellIndex];
                        parent.addChild(marker);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // ===================== Rendering =====================

    public final void render(Graphics g) {
        // Paints in three right-to-left passes so the piece overlaps correctly. The first pass
        // covers rows 0 to bottomEdge from the last column down to rightEdge, then the piece is
        // drawn. The second pass covers the same rows left of rightEdge, and the third covers
        // every row below bottomEdge. Hints and selected triggers are drawn last, on top.
        int camX = CameraScroller.getInstance().scrollX;
        int camY = CameraScroller.getInstance().scrollY;

        Piece piece = (Piece) sprites.findActive();

        int row;
        int col;
        int bottomEdge = 0;
        int rightEdge = 0;
        // rightEdge and bottomEdge mark where the piece splits the painting, taken from its layer
        // and, while it moves, its last direction. A piece at x=3, y=2 on layer 2 gives rightEdge
        // 3 and bottomEdge 4, so columns 3 and up in rows 0 to 4 are painted before it.
        switch (piece.layer) {
            case 0:
            case 13:
                // While sliding or falling left, the split moves one column left, clamped at 0;
                // while moving down, it moves one row lower. Otherwise the split is the piece's
                // own cell.
                if (piece.sliding || piece.falling) {
                    switch (piece.lastDirection) {
                        case 0: // Up
                            rightEdge = piece.x;
                            bottomEdge = piece.y;
                            break;
                        case 1: // Right
                            rightEdge = piece.x;
                            bottomEdge = piece.y;
                            break;
                        case 2: // Down
                            rightEdge = piece.x;
                            bottomEdge = piece.y + 1;
                            break;
                        case 3: // Left
                            rightEdge = piece.x - 1;
                            if (rightEdge < 0) rightEdge = 0;
                            bottomEdge = piece.y;
                            break;
                    }
                } else {
                    rightEdge = piece.x;
                    bottomEdge = piece.y;
                }
                break;
            case 1:
                rightEdge = piece.x;
                bottomEdge = piece.y;
                break;
            case 2:
                rightEdge = piece.x;
                bottomEdge = piece.y + 2;
                break;
            case 3:
                // Layers 3, 7 and 11 subtract from x without clamping, so rightEdge can be
                // negative. The first pass then checks col against 0, and the second pass runs no
                // columns.
                rightEdge = piece.x - 2;
                bottomEdge = piece.y;
                break;
            case 4:
            case 14:
                if (piece.falling || piece.solid) {
                    rightEdge = piece.x - 1;
                    if (rightEdge < 0) rightEdge = 0;
                    bottomEdge = piece.y;
                } else {
                    rightEdge = piece.x;
                    bottomEdge = piece.y;
                }
                break;
            case 5:
                rightEdge = piece.x;
                bottomEdge = piece.y;
                break;
            case 6:
                rightEdge = piece.x;
                bottomEdge = piece.y + 1;
                break;
            case 7:
                rightEdge = piece.x - 1;
                bottomEdge = piece.y;
                break;
            case 8:
            case 15:
                if (piece.falling) {
                    rightEdge = piece.x - 1;
                    if (rightEdge < 0) rightEdge = 0;
                    bottomEdge = piece.y + 1;
                } else {
                    rightEdge = piece.x;
                    bottomEdge = piece.y + 1;
                }
                break;
            case 9:
                rightEdge = piece.x;
                bottomEdge = piece.y + 1;
                break;
            case 10:
                rightEdge = piece.x;
                bottomEdge = piece.y + 2;
                break;
            case 11:
                rightEdge = piece.x - 1;
                bottomEdge = piece.y + 1;
                break;
            case 12:
                rightEdge = piece.x;
                bottomEdge = piece.y;
                break;
        }

        // Render tiles (rows up to the piece, right side)
        for (row = 0; row <= bottomEdge; row++) {
            for (col = columns - 1; col >= rightEdge; col--) {
                // The col and row checks cover the negative rightEdge that layers 3, 7 and 11 can
                // produce.
                if (col >= 0 && row >= 0 && tiles[col][row] != null) {
                    tiles[col][row].paint(g, camX, camY);
                }
                // Every bat is scanned for each cell, so a bat is painted in the same pass as the
                // cell it occupies and overlaps consistently with its neighbours.
                if (hasBats) {
                    for (int b = 0; b < batCount; b++) {
                        Bat bat = bats[b];
                        if (bat.active && bat.cellX == col && bat.cellY == row) {
                            bat.paint(g, camX, camY);
                        }
                    }
                }
            }
        }

        // Render piece
        if (piece != null) {
            // The piece's animation advances once per render call, right after it is drawn.
            piece.drawSprite(g, camX, camY);
            piece.updateAnimation();
        }

        // Render tiles (rows up to the piece, left side)
        for (row = 0; row <= bottomEdge; row++) {
            // Starts one column left of rightEdge so no cell is painted twice. With rightEdge at 0
            // or below, this pass paints nothing.
            for (col = rightEdge - 1; col >= 0; col--) {
                if (tiles[col][row] != null) {
                    tiles[col][row].paint(g, camX, camY);
                }
                if (hasBats) {
                    for (int b = 0; b < batCount; b++) {
                        Bat bat = bats[b];
                        if (bat.active && bat.cellX == col && bat.cellY == row) {
                            bat.paint(g, camX, camY);
                        }
                    }
                }
            }
        }

        // Render tiles (rows below the piece)
        for (row = bottomEdge + 1; row < rows; row++) {
            // Rows below bottomEdge are painted after the piece across every column, so they
            // overlap it.
            for (col = columns - 1; col >= 0; col--) {
                if (tiles[col][row] != null) {
                    tiles[col][row].paint(g, camX, camY);
                }
                if (hasBats) {
                    for (int b = 0; b < batCount; b++) {
                        Bat bat = bats[b];
                        if (bat.active && bat.cellX == col && bat.cellY == row) {
                            bat.paint(g, camX, camY);
                        }
                    }
                }
            }
        }

        // Hint path
        if (hints.active) {
            hints.paint(g, camX, camY);
        }

        // Active triggers
        if (hasTriggers) {
            // Only triggers that setOccupied has marked selected are drawn.
            for (int t = 0; t < triggerCount; t++) {
                Widget trigger = triggers[t];
                if (!trigger.selected) {
                    continue;
                }
                trigger.paint(g, camX, camY);
            }
        }
    }

    // ===================== Response handler (parsing) =====================

    public final void onResponse(Hashtable attrs, String element) {
        // The loader calls this once per XML element with its attributes. Each element name is
        // tested in turn, and unknown names and tile codes are ignored. Every attribute read
        // through get(...).toString() must be present and every number must parse, or the call
        // throws.
        if (element.equals("Map")) {
            int cols = Integer.parseInt(attrs.get("columnCount").toString());
            parsedColumns = cols;
            int rws = Integer.parseInt(attrs.get("rowCount").toString());
            parsedRows = rws;
            // "Map" must arrive before any "c" element, because every tile is written into this
            // array at [x][y].
            tiles = new MapEntity[cols][rws];
            columns = cols;
            rows = rws;
            minMoves = Integer.parseInt(attrs.get("minMoves").toString());
            hintTime = Integer.parseInt(attrs.get("hintTime").toString()) * 1000;
        }

        if (element.equals("c")) {
            // Tile codes 0 to 16 are compared as strings; for these digits equalsIgnoreCase acts
            // like equals. Each branch builds the tile, sets tileTypeFlags for the code and marks
            // its tileTypeSeen slots. A later "c" element at the same x and y replaces the earlier
            // tile.
            String tileType = attrs.get("t").toString();
            int col = Integer.parseInt(attrs.get("x").toString());
            int row = Integer.parseInt(attrs.get("y").toString());
            if (tileType.equalsIgnoreCase("0")) {
                int count = Integer.parseInt(attrs.get("k").toString());
                tiles[col][row] = new PanelView(col, row, count);
                tileTypeFlags[0] = 1;
            } else if (tileType.equalsIgnoreCase("1")) {
                tiles[col][row] = new TileSprite(col, row);
                tileTypeFlags[1] = 1;
                tileTypeSeen[0] = 1;
            } else if (tileType.equalsIgnoreCase("2")) {
                tiles[col][row] = new LoopingSprite(col, row);
                tileTypeFlags[2] = 1;
                tileTypeSeen[1] = 1;
            } else if (tileType.equalsIgnoreCase("3")) {
                int k = Integer.parseInt(attrs.get("k").toString());
                tiles[col][row] = new FramedSprite(col, row, k);
                tileTypeFlags[3] = 1;
                tileTypeSeen[2] = 1;
                tileTypeSeen[10] = 1;
            } else if (tileType.equalsIgnoreCase("4")) {
                int k = Integer.parseInt(attrs.get("k").toString());
                tiles[col][row] = new TileGroup(col, row, k);
                // Each type-4 tile overwrites focusTile, so the last one in file order wins.
                focusTile = tiles[col][row];
                tileTypeFlags[4] = 1;
                tileTypeSeen[9] = 1;
            } else if (tileType.equalsIgnoreCase("5")) {
                tiles[col][row] = new StaticSprite(col, row);
                tileTypeFlags[5] = 1;
                tileTypeSeen[8] = 1;
            } else if (tileType.equalsIgnoreCase("6")) {
                int k = Integer.parseInt(attrs.get("k").toString());
                // Integer division: k of 0 to 2 gives direction 0, and k=7 gives 2.
                int direction = k / 3;
                tiles[col][row] = new Turret(col, row, direction);
                tileTypeFlags[6] = 1;
                tileTypeSeen[5] = 1;
            } else if (tileType.equalsIgnoreCase("7")) {
                // Enables the type-7 pass in setOccupied.
                hasToggleTiles = true;
                int k = Integer.parseInt(attrs.get("k").toString());
                int state = k / 3;
                tiles[col][row] = new AnimatedTile(col, row, state);
                tileTypeFlags[7] = 1;
            } else if (tileType.equalsIgnoreCase("9")) {
                tiles[col][row] = new PressurePlate(col, row);
                tileTypeFlags[9] = 1;
                tileTypeSeen[11] = 1;
            } else if (tileType.equalsIgnoreCase("10")) {
                int xp = Integer.parseInt(attrs.get("xp").toString());
                int yp = Integer.parseInt(attrs.get("yp").toString());
                tiles[col][row] = new FadeSprite(col, row, xp, yp);
                // When the array is full, it is copied into a new one 16 slots longer before the
                // append. Bats, triggers, monster cells and platforms grow the same way.
                if (timedTileCount == timedTiles.length) {
                    MapEntity[] newArr = new MapEntity[timedTileCount + 16];
                    System.arraycopy(timedTiles, 0, newArr, 0, timedTileCount);
                    timedTiles = newArr;
                }
                timedTiles[timedTileCount++] = tiles[col][row];
                tileTypeFlags[10] = 1;
            } else if (tileType.equalsIgnoreCase("11")) {
                int xp = Integer.parseInt(attrs.get("xp").toString());
                int yp = Integer.parseInt(attrs.get("yp").toString());
                tiles[col][row] = new AnimatedSprite(col, row, xp, yp);
                if (timedTileCount == timedTiles.length) {
                    MapEntity[] newArr = new MapEntity[timedTileCount + 16];
                    System.arraycopy(timedTiles, 0, newArr, 0, timedTileCount);
                    timedTiles = newArr;
                }
                timedTiles[timedTileCount++] = tiles[col][row];
                tileTypeFlags[11] = 1;
                tileTypeSeen[6] = 1;
                tileTypeSeen[7] = 1;
            } else if (tileType.equalsIgnoreCase("12")) {
                int k = Integer.parseInt(attrs.get("k").toString());
                int xp = Integer.parseInt(attrs.get("xp").toString());
                int yp = Integer.parseInt(attrs.get("yp").toString());
                int n = Integer.parseInt(attrs.get("n").toString());
                tiles[col][row] = new ScoreMarker(col, row, k, xp, yp, n);
                if (timedTileCount == timedTiles.length) {
                    MapEntity[] newArr = new MapEntity[timedTileCount + 16];
                    System.arraycopy(timedTiles, 0, newArr, 0, timedTileCount);
                    timedTiles = newArr;
                }
                timedTiles[timedTileCount++] = tiles[col][row];
                tileTypeFlags[12] = 1;
            } else if (tileType.equalsIgnoreCase("8")) {
                // The type-8 cell is also the start position. If several appear, the last one
                // parsed sets startX and startY.
                tiles[col][row] = new SmallMarker(col, row);
                startX = col;
                startY = row;
                tileTypeFlags[8] = 1;
            } else if (tileType.equalsIgnoreCase("13")) {
                tiles[col][row] = new CyclingSprite(col, row);
                tileTypeFlags[13] = 1;
            } else if (tileType.equalsIgnoreCase("14")) {
                tiles[col][row] = new ElevatedTile(col, row);
                tileTypeFlags[14] = 1;
            } else if (tileType.equalsIgnoreCase("15")) {
                tiles[col][row] = new LargeMarker(col, row);
                tileTypeFlags[15] = 1;
            } else if (tileType.equalsIgnoreCase("16")) {
                tiles[col][row] = new BlinkSprite(col, row);
                tileTypeFlags[16] = 1;
            }
        }

        if (element.equals("h")) {
            int col = Integer.parseInt(attrs.get("x").toString());
            int row = Integer.parseInt(attrs.get("y").toString());
            int stepCount = Integer.parseInt(attrs.get("n").toString());
            // Hint waypoints are appended in file order with their step counts.
            hints.addWaypoint(col, row, stepCount);
        }

        if (element.equalsIgnoreCase("bat")) {
            int col = Integer.parseInt(attrs.get("x").toString());
            int row = Integer.parseInt(attrs.get("y").toString());
            int targetX = Integer.parseInt(attrs.get("xd").toString());
            int targetY = Integer.parseInt(attrs.get("yd").toString());
            int moves = Integer.parseInt(attrs.get("nm").toString());
            if (batCount == bats.length) {
                Bat[] newArr = new Bat[batCount + 16];
                System.arraycopy(bats, 0, newArr, 0, batCount);
                bats = newArr;
            }
            // The stored countdown is one less than nm, so nm=3 stores 2. setOccupied lowers it
            // once per move, and the bat falls off when it reaches -1, after three moves without a
            // hit.
            bats[batCount++] = new Bat(col, row, targetX, targetY, moves - 1);
            hasBats = true;
            tileTypeSeen[3] = 1;
            tileTypeSeen[4] = 1;
        }

        // "mb" opens a Monster; its cells come from the "mc" elements that follow, up to the next
        // "mb".
        if (element.equals("mb")) {
            int col = Integer.parseInt(attrs.get("x").toString());
            int row = Integer.parseInt(attrs.get("y").toString());
            hasTriggers = true;
            int originX = Integer.parseInt(attrs.get("xd").toString());
            int originY = Integer.parseInt(attrs.get("yd").toString());
            int timeLimit = Integer.parseInt(attrs.get("nm").toString());
            // The "if" attribute becomes the mirrored flag that updateMonster and setOccupied
            // test.
            boolean mirrored = RandomUtil.parseBool(attrs.get("if").toString());
            currentTrigger = new Monster(col, row, originX, originY, timeLimit, mirrored);
            if (triggerCount == triggers.length) {
                Widget[] newArr = new Widget[triggerCount + 16];
                System.arraycopy(triggers, 0, newArr, 0, triggerCount);
                triggers = newArr;
            }
            triggers[triggerCount++] = currentTrigger;
        }

        if (element.equals("mc")) {
            int col = Integer.parseInt(attrs.get("x").toString());
            int row = Integer.parseInt(attrs.get("y").toString());
            // Finds currentTrigger among the triggers. If no "mb" came first, currentTrigger is
            // null, nothing matches and the cell is dropped.
            for (int t = 0; t < triggerCount; t++) {
                if (triggers[t] == currentTrigger) {
                    Monster monster = (Monster) triggers[t];
                    int[] cell = {col, row};
                    // monster.score counts the used cells in monster.frames, so it also serves as
                    // the append position.
                    if (monster.score == monster.frames.length) {
                        int[][] newArr = new int[monster.frames.length + 16][];
                        System.arraycopy(monster.frames, 0, newArr, 0, monster.frames.length);
                        monster.frames = newArr;
                    }
                    monster.frames[monster.score++] = cell;
                    break;
                }
            }
        }

        if (element.equals("tb")) {
            int col = Integer.parseInt(attrs.get("x").toString());
            int row = Integer.parseInt(attrs.get("y").toString());
            hasTriggers = true;
            WalkingActor walker = new WalkingActor(col, row);
            if (triggerCount == triggers.length) {
                Widget[] newArr = new Widget[triggerCount + 16];
                System.arraycopy(triggers, 0, newArr, 0, triggerCount);
                triggers = newArr;
            }
            triggers[triggerCount++] = walker;
            tileTypeSeen[20] = 1;
            tileTypeSeen[21] = 1;
        }
    }

    // ===================== Movement validation =====================

    public final void update(int direction) {
        // Checks whether the active piece may roll one step in a direction (0 up, 1 right, 2 down,
        // 3 left) by testing the cells it would cover afterwards. Only layers 0, 4 and 8 are
        // handled; any other layer leaves the move rejected. A null, hidden or solid piece is
        // ignored, which keeps input out until setOccupied clears solid.
        GameObject piece = sprites.findActive();
        if (piece == null || !piece.visible || piece.solid) {
            return;
        }

        int colA = piece.x;
        int rowA = piece.y;
        int posZ = piece.layer;
        boolean valid = false;

        switch (direction) {
            case 0:
                switch (posZ) {
                    case 0:
                        // A standing piece that rolls up lies over the two cells above it, so rows
                        // y-1 and y-2 must both be passable. At y=1 the move is rejected.
                        if (rowA - 2 >= 0 && rowA - 1 >= 0) {
                            valid = isPassable(tiles[colA][rowA - 1])
                                    && isPassable(tiles[colA][rowA - 2]);
                        }
                        break;
                    case 4:
                        // On layer 4 the piece covers x and x+1, so rolling up tests both cells of
                        // row y-1. A layer-8 piece rolling up lands on the single cell above it.
                        if (rowA - 1 >= 0) {
                            valid = isPassable(tiles[colA][rowA - 1])
                                    && isPassable(tiles[colA + 1][rowA - 1]);
                        }
                        break;
                    case 8:
                        if (rowA - 1 >= 0) {
                            valid = isPassable(tiles[colA][rowA - 1]);
                        }
                        break;
                }
                break;
            // Right, down and left mirror the up cases. A standing piece needs the two cells
            // beyond it, a piece lying along the move needs the one cell past its far end, and a
            // piece lying across it needs the two cells beside it.
            case 1:
                switch (posZ) {
                    case 0:
                        if (colA + 2 < columns && colA + 1 < columns) {
                            valid = isPassable(tiles[colA + 1][rowA])
                                    && isPassable(tiles[colA + 2][rowA]);
                        }
                        break;
                    case 4:
                        if (colA + 2 < columns) {
                            valid = isPassable(tiles[colA + 2][rowA]);
                        }
                        break;
                    case 8:
                        if (colA + 1 < columns) {
                            valid = isPassable(tiles[colA + 1][rowA])
                                    && isPassable(tiles[colA + 1][rowA + 1]);
                        }
                        break;
                }
                break;
            case 2:
                switch (posZ) {
                    case 0:
                        if (rowA + 2 < rows && rowA + 1 < rows) {
                            valid = isPassable(tiles[colA][rowA + 1])
                                    && isPassable(tiles[colA][rowA + 2]);
                        }
                        break;
                    case 4:
                        if (rowA + 1 < rows) {
                            valid = isPassable(tiles[colA][rowA + 1])
                                    && isPassable(tiles[colA + 1][rowA + 1]);
                        }
                        break;
                    case 8:
                        if (rowA + 2 < rows) {
                            valid = isPassable(tiles[colA][rowA + 2]);
                        }
                        break;
                }
                break;
            case 3:
                switch (posZ) {
                    case 0:
                        if (colA - 1 >= 0 && colA - 2 >= 0) {
                            valid = isPassable(tiles[colA - 1][rowA])
                                    && isPassable(tiles[colA - 2][rowA]);
                        }
                        break;
                    case 4:
                        if (colA - 1 >= 0) {
                            valid = isPassable(tiles[colA - 1][rowA]);
                        }
                        break;
                    case 8:
                        if (colA - 1 >= 0) {
                            valid = isPassable(tiles[colA - 1][rowA])
                                    && isPassable(tiles[colA - 1][rowA + 1]);
                        }
                        break;
                }
                break;
        }

        // A rejected move changes nothing. An accepted one counts a move, sets the piece's frame
        // to the direction and points the camera at the piece.
        if (valid) {
            ScoreTracker.getInstance().incrementMoves();
            piece.setFrame(direction);
            CameraScroller.getInstance().followTarget(piece);
        }
    }

    /**
     * Null cells and types 0, 13, 14 and 16 are never passable. Types 3, 10 and 11 need state 1,
     * type 7 needs state 0, and the rest need only blocked to be false. updateMonster sets
     * blocked, which closes a cell of any type.
     */
    private static boolean isPassable(MapEntity tile) {
        boolean passable = false;
        if (tile != null) {
            switch (tile.type) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 12:
                case 15:
                    if (!tile.blocked) passable = true;
                    break;
                case 3:
                case 10:
                case 11:
                    if (tile.state == 1 && !tile.blocked) passable = true;
                    break;
                case 7:
                    if (tile.state == 0 && !tile.blocked) passable = true;
                    break;
            }
        }
        return passable;
    }

    // ===================== Post-move event handling =====================

    public final void setOccupied(GameObject player, boolean committed) {
        // Applies the effects of the piece coming to rest, in this order: toggle tiles, bats,
        // triggers, platform groups, then the tile under the piece. When committed is false, the
        // type-7 pass is skipped. The method ends by clearing solid unless a bat hit or a running
        // walking trigger holds the piece.
        int col = player.x;
        int row = player.y;
        int layer = player.layer;
        boolean freeAfterMove = true;

        // When the piece's first cell is off the low edges or empty, nothing happens: no sound
        // plays and solid is not cleared.
        if (col < 0 || row < 0 || tiles[col][row] == null) {
            return;
        }

        // Toggle tile animation
        if (hasToggleTiles && committed) {
            // Every type-7 tile advances its frame once per committed move, told whether the piece
            // now covers it.
            for (int c = 0; c < columns; c++) {
                for (int r = 0; r < rows; r++) {
                    if (tiles[c][r] != null && tiles[c][r].type == 7) {
                        switch (player.layer) {
                            case 0:
                                ((AnimatedTile) tiles[c][r]).advanceFrame(player.x == c && player.y == r);
                                break;
                            case 4:
                                ((AnimatedTile) tiles[c][r]).advanceFrame(player.x == c && player.y == r
                                        || player.x + 1 == c && player.y == r);
                                break;
                            case 8:
                                ((AnimatedTile) tiles[c][r]).advanceFrame(player.x == c && player.y == r
                                        || player.x == c && player.y + 1 == r);
                                break;
                        }
                    }
                }
            }
        }

        // Bat collision
        if (hasBats) {
            for (int b = 0; b < batCount; b++) {
                Bat bat = bats[b];
                // Active, unfrozen bats spend one step of their countdown on every call, whether
                // or not they are hit.
                if (bat.active && !bat.frozen) {
                    bat.moveCountdown--;
                    boolean hit = false;
                    // Check if bat occupies any of the player's cells
                    switch (player.layer) {
                        case 0:
                            if (bat.cellX == player.x && bat.cellY == player.y) hit = true;
                            break;
                        case 4:
                            if (bat.cellX == player.x && bat.cellY == player.y
                                    || bat.cellX == player.x + 1 && bat.cellY == player.y) hit = true;
                            break;
                        case 8:
                            if (bat.cellX == player.x && bat.cellY == player.y
                                    || bat.cellX == player.x && bat.cellY == player.y + 1) hit = true;
                            break;
                    }
                    // A hit collects the battery. It takes the bat out of play and calls onHit on the
                    // active piece.
                    if (hit) {
                        ScoreTracker.getInstance().incrementBatteries();
                        bat.deactivate();
                        bat.collect();
                        SpriteList.getInstance().findActive().onHit();
                        // The hold that onHit starts keeps the piece solid until it ends.
                        freeAfterMove = false;
                        SoundManager.playSound(15);
                    } else if (bat.moveCountdown == -1) {
                        bat.fallOff();
                        SoundManager.playSound(14);
                    }
                } else if (bat.homeX == player.x && bat.homeY == player.y
                        && player.layer == 0 && !bat.active && !bat.dead) {
                    bat.startFlight();
                    SoundManager.playSound(13);
                }
            }
        }

        // Active triggers
        if (hasTriggers) {
            for (int t = 0; t < triggerCount; t++) {
                Widget trigger = triggers[t];
                // A trigger is picked up when a standing piece lands on its cell, whose column and
                // row are read from the index and width fields. A trigger selected in this call is
                // not handled by the branch below until the next call.
                if (!trigger.selected && trigger.index == player.x
                        && trigger.width == player.y && player.layer == 0) {
                    trigger.selected = true;
                    switch (trigger.state) {
                        case 0:
                            ((Monster) trigger).startAnimation();
                            if (((Monster) trigger).mirrored) {
                                // A mirrored monster retargets focusTile to the last type-13 cell
                                // found. updateMonster later moves that cell.
                                for (int c = 0; c < columns; c++) {
                                    for (int r = 0; r < rows; r++) {
                                        if (tiles[c][r] != null && tiles[c][r].type == 13) {
                                            focusTile = tiles[c][r];
                                        }
                                    }
                                }
                            }
                            SoundManager.playSound(16);
                            break;
                        case 1:
                            ((WalkingActor) trigger).startWalk();
                            if (GameSettings.soundEffectsOn) {
                                SoundManager.startIdleLoop();
                            }
                            break;
                    }
                } else if (trigger.selected) {
                    if (trigger.state == 1) {
                        // While a walking trigger is running, the piece stays solid after the
                        // move, so update ignores input.
                        freeAfterMove = false;
                    }
                    switch (trigger.state) {
                        case 0:
                            ((Monster) trigger).countdown();
                            break;
                        case 1:
                            ((WalkingActor) trigger).beginEntrance();
                            break;
                    }
                }
            }
        }

        // Score marker + platform trigger
        if (platformCount > 0) {
            // Each registered group advances at most one step per call. The first type-12 child
            // with an odd state and a mode equal to tag drops to an even state, and tag moves on.
            // Once tag equals children.length - 1, the type-11 child is stopped, the group is
            // decremented and removed by shifting, and p steps back so the shifted entry is not
            // skipped. With three children, tag goes 0, 1, 2, and the group finishes on the call
            // after it reaches 2.
            for (int p = 0; p < platformCount; p++) {
                TileGroup platform = platforms[p];
                for (int child = 0; child < platform.children.length; child++) {
                    if (platform.tag == platform.children.length - 1) {
                        if (platform.children[child].type == 11) {
                            AnimatedSprite anim = (AnimatedSprite) tiles[platform.children[child].column][platform.children[child].row];
                            anim.stop();
                            platform.decrementDepth();
                            System.arraycopy(platforms, p + 1, platforms, p, platformCount - p - 1);
                            p--;
                            platformCount--;
                            SoundManager.playSound(8);
                        }
                    } else if (platform.children[child].type == 12) {
                        ScoreMarker marker = (ScoreMarker) platform.children[child];
                        if (marker.state % 2 == 1 && marker.mode == platform.tag) {
                            marker.state--;
                            platform.tag++;
                            break;
                        }
                    }
                }
            }
        }

        // Type-3 tiles under the piece's second cell
        if (layer == 4 && tiles[col + 1][row].type == 3) {
            FramedSprite sprite = (FramedSprite) tiles[col + 1][row];
            sprite.state = 0;
            resetPlatforms();
        }
        if (layer == 8 && tiles[col][row + 1].type == 3) {
            FramedSprite sprite = (FramedSprite) tiles[col][row + 1];
            sprite.state = 0;
            resetPlatforms();
        }

        // Effects of the tile under the piece
        if (tiles[col][row].type == 2 && layer == 0) {
            SoundManager.playSound(10);
            switch (player.speedY) {
                case 5:
                    player.setFrame(3);
                    break;
                case 7:
                    player.setFrame(1);
                    break;
                case 8:
                    player.setFrame(2);
                    break;
                case 10:
                    player.setFrame(0);
                    break;
            }
            counters[0]++;
            if (counters[0] == 10) {
                Achievements.unlock(Achievements.ACH_SPRING, 1);
            }
        } else if (tiles[col][row].type == 3) {
            // A type-3 tile under the piece goes back to state 0, which isPassable rejects, and
            // resetPlatforms runs.
            FramedSprite sprite = (FramedSprite) tiles[col][row];
            sprite.state = 0;
            resetPlatforms();
        } else if (tiles[col][row].type == 4 && player.layer == 0) {
            // A type-4 tile steps through states on landings. State 0 opens every type-3 tile by
            // setting state 1, state 2 starts the fade on each child, and state 4 registers the
            // group as a platform. Each of these cases adds one to the state; any other state does
            // nothing here.
            switch (tiles[col][row].state) {
                case 0: {
                    SoundManager.playSound(9);
                    for (int c = 0; c < columns; c++) {
                        for (int r = 0; r < rows; r++) {
                            if (tiles[c][r] != null && tiles[c][r].type == 3) {
                                FramedSprite sprite = (FramedSprite) tiles[c][r];
                                sprite.state = 1;
                            }
                        }
                    }
                    tiles[col][row].state++;
                    break;
                }
                case 2: {
                    SoundManager.playSound(9);
                    TileGroup group = (TileGroup) tiles[col][row];
                    for (int c2 = 0; c2 < group.children.length; c2++) {
                        // Every child of the group is cast to FadeSprite through the grid cell it
                        // names.
                        FadeSprite fade = (FadeSprite) tiles[group.children[c2].column][group.children[c2].row];
                        fade.startFade();
                    }
                    tiles[col][row].state++;
                    break;
                }
                case 4: {
                    SoundManager.playSound(7);
                    TileGroup group = (TileGroup) tiles[col][row];
                    // tag restarts at 0, so the platform pass above begins with the marker whose
                    // mode is 0. The markers raised to odd states here are the ones that pass
                    // steps through.
                    group.tag = 0;
                    if (platformCount == platforms.length) {
                        TileGroup[] newArr = new TileGroup[platformCount + 16];
                        System.arraycopy(platforms, 0, newArr, 0, platformCount);
                        platforms = newArr;
                    }
                    platforms[platformCount++] = group;
                    for (int c2 = 0; c2 < group.children.length; c2++) {
                        if (tiles[group.children[c2].column][group.children[c2].row].type == 12) {
                            ScoreMarker marker = (ScoreMarker) tiles[group.children[c2].column][group.children[c2].row];
                            marker.state++;
                        } else if (tiles[group.children[c2].column][group.children[c2].row].type == 11) {
                            ((AnimatedSprite) tiles[group.children[c2].column][group.children[c2].row]).start();
                        }
                    }
                    tiles[col][row].state++;
                    break;
                }
            }
        } else if (tiles[col][row].type == 5 && player.layer == 0) {
            // Every type-6 tile in the grid rotates, and the piece starts falling. The achievement
            // fires on exactly the fourth such landing.
            SoundManager.playSound(12);
            for (int c = 0; c < columns; c++) {
                for (int r = 0; r < rows; r++) {
                    if (tiles[c][r] != null && tiles[c][r].type == 6) {
                        ((Turret) tiles[c][r]).rotate();
                    }
                }
            }
            ((Piece) player).startFalling();
            counters[1]++;
            if (counters[1] == 4) {
                Achievements.unlock(Achievements.ACH_CLOCK, 1);
            }
        } else if (tiles[col][row].type == 6 && player.layer == 0) {
            boolean canSlide = false;
            SoundManager.playSound(11);
            // The tile's direction picks the neighbouring cell to test. The piece slides only if
            // that cell is passable, while the sound plays either way.
            switch (tiles[col][row].direction) {
                case 0:
                    canSlide = isPassable(tiles[col][row - 1]);
                    break;
                case 1:
                    canSlide = isPassable(tiles[col + 1][row]);
                    break;
                case 2:
                    canSlide = isPassable(tiles[col][row + 1]);
                    break;
                case 3:
                    canSlide = isPassable(tiles[col - 1][row]);
                    break;
            }
            if (canSlide) {
                ((Piece) player).startSlide(tiles[col][row].direction);
                // The first slide only records the tile. Each later slide from the same tile adds
                // one, and a slide from another tile resets the count, so the achievement needs
                // four slides in a row from one tile.
                if (lastPushedTile != null) {
                    if (lastPushedTile == tiles[col][row]) {
                        counters[2]++;
                        if (counters[2] == 3) {
                            Achievements.unlock(Achievements.ACH_TRIPLE_RIDE, 1);
                        }
                    } else {
                        counters[2] = 0;
                    }
                }
                lastPushedTile = tiles[col][row];
            }
        } else if (tiles[col][row].type == 9 && player.layer == 0) {
            SoundManager.playSound(5);
            ((Piece) player).startLiftOff();
            ((PressurePlate) tiles[col][row]).activate();
        } else if (tiles[col][row].type == 15 && player.layer == 0) {
            // Landing on type 15 calls update on every selected trigger.
            for (int t = 0; t < triggerCount; t++) {
                Widget trigger = triggers[t];
                if (trigger.selected) {
                    trigger.update();
                }
            }
        }

        // Plays on every call that gets past the first check.
        SoundManager.playRandomSound(0);

        // solid is cleared after the move so that update accepts input again.
        if (freeAfterMove) {
            player.solid = false;
        }
    }

    /**
     * Calls decrementDepth on every type-4 tile still in state 1, the state a type-4 tile enters
     * when its landing opens the type-3 tiles. It runs whenever a type-3 tile is reset to 0.
     */
    private void resetPlatforms() {
        for (int c = 0; c < columns; c++) {
            for (int r = 0; r < rows; r++) {
                if (tiles[c][r] != null && tiles[c][r].type == 4
                        && tiles[c][r].state == 1) {
                    ((TileGroup) tiles[c][r]).decrementDepth();
                }
            }
        }
    }

    // ===================== Trigger activation / release =====================

    public final void activateTrigger(Widget trigger) {
        // A monster (state 0) toggles each of its recorded cells that still holds a tile. A walker
        // (state 1) makes every type-16 tile visible.
        switch (trigger.state) {
            case 0: {
                int[][] cells = ((Monster) trigger).frames;
                int count = ((Monster) trigger).score;
                for (int i = 0; i < count; i++) {
                    int[] coord = cells[i];
                    if (tiles[coord[0]][coord[1]] != null) {
                        tiles[coord[0]][coord[1]].toggle();
                    }
                }
                break;
            }
            case 1:
                for (int c = 0; c < columns; c++) {
                    for (int r = 0; r < rows; r++) {
                        if (tiles[c][r] != null && tiles[c][r].type == 16) {
                            BlinkSprite blink = (BlinkSprite) tiles[c][r];
                            blink.visible = true;
                        }
                    }
                }
                break;
        }
    }

    public final void updateMonster(Widget trigger) {
        // Only monsters (state 0) act. A mirrored one lowers the focusTile cell's offsetY by
        // velocities[2] on each call and keeps the piece solid. Otherwise, each recorded cell's
        // offsetY drops by the same amount and the cell is blocked, which closes it to isPassable;
        // once finished is true, the cells are removed from the grid instead.
        switch (trigger.state) {
            case 0: {
                GameObject obj = sprites.findActive();
                if (((Monster) trigger).mirrored) {
                    tiles[focusTile.column][focusTile.row].offsetY -= GameLayout.velocities[2];
                    obj.solid = true;
                    break;
                }
                int[][] cells = ((Monster) trigger).frames;
                int count = ((Monster) trigger).score;
                for (int i = 0; i < count; i++) {
                    int[] coord = cells[i];
                    if (tiles[coord[0]][coord[1]] != null) {
                        if (((Monster) trigger).finished) {
                            tiles[coord[0]][coord[1]] = null;
                            if (((Piece) obj).selected) {
                                GameScreen2.savedState = 2;
                            }
                        } else {
                            tiles[coord[0]][coord[1]].offsetY -= GameLayout.velocities[2];
                            tiles[coord[0]][coord[1]].blocked = true;
                        }
                    }
                    // Uses the same per-layer footprint as setOccupied. A piece covering any
                    // recorded cell becomes solid and selected, and nothing in this method clears
                    // either flag.
                    switch (obj.layer) {
                        case 0:
                            if (obj.x == coord[0] && obj.y == coord[1]) {
                                obj.solid = true;
                                ((Piece) obj).selected = true;
                            }
                            break;
                        case 4:
                            if (obj.x == coord[0] && obj.y == coord[1]
                                    || obj.x + 1 == coord[0] && obj.y == coord[1]) {
                                obj.solid = true;
                                ((Piece) obj).selected = true;
                            }
                            break;
                        case 8:
                            if (obj.x == coord[0] && obj.y == coord[1]
                                    || obj.x == coord[0] && obj.y + 1 == coord[1]) {
                                obj.solid = true;
                                ((Piece) obj).selected = true;
                            }
                            break;
                    }
                }
                if (((Piece) obj).selected) {
                    // Moves by the same velocity as the cells, so a carried piece keeps pace with
                    // them.
                    obj.screenY -= GameLayout.velocities[2];
                }
                break;
            }
        }
    }

    /**
     * Drops the singleton so getInstance builds a new Level. Afterwards the platform, bat, hint,
     * flag and counter fields are null, and render reads hints on every call, so this object is
     * not meant to be rendered or updated again.
     */
    public final void release() {
        platforms = null;
        bats = null;
        hints = null;
        instance = null;
        tileTypeFlags = null;
        counters = null;
        lastPushedTile = null;
    }
}
