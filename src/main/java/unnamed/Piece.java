/*
 * Moves a cube across the level grid and animates its rolls, slides, falls, drops and jumps. A
 * cell (x, y) becomes pixels through the two affine rows of GameLayout.lightOffsets; this is
 * applied both to the current cell and to the destination held in hitHeight (column) and offsetY
 * (row). Each start method sets one animation flag and solid. updateAnimation advances the running
 * animation by one frame per call, and when it ends, finishAction commits the new cell, layer and
 * board occupancy. layer picks the image in cubeImages: 0, 4 and 8 are resting orientations, and
 * other values mark a step, drop or hold in progress.
 */
package unnamed;

import com.zaldaren.braincube2.engine.GameSettings;

import javax.microedition.lcdui.Graphics;

public final class Piece extends GameObject {
    /**
     * Shared by every piece, so starting a drop-in or lift-off on one piece changes the phase the others
     * read.
     */
    private static int jumpPhase = 0;
    /**
     * Frame counter for the step, drop and hold animations; drawSprite passes frame times 223 to
     * drawRegion.
     */
    private int frame = 0;
    /**
     * Counts calls during a slide or fall; the fifth call ends it.
     */
    private int slideFrame;
    private boolean stepping = false;
    private boolean dropping = false;
    private boolean jumping;
    public boolean sliding = false;
    public int lastDirection;
    public boolean falling;
    private boolean holding;
    private boolean exiting;
    /**
     * Pixel offsets added when drawing, so an animation moves the sprite without changing x or y
     * until finishAction commits.
     */
    private int drawOffsetX;
    private int drawOffsetY;
    /**
     * Easing time for drop-in, lift-off and exit; each call adds a term that grows with its
     * square.
     */
    private int tick;
    /**
     * Per-frame pixel move for slides and falls: a quarter of the distance to the destination,
     * truncated.
     */
    private int stepX;
    private int stepY;
    public boolean selected;
    /**
     * Unsupported landings counted by finishAction(6). Only the constructor zeroes it, so the
     * count accumulates across falls.
     */
    private int blockedCount;
    /**
     * Layer reached by the last finished step before it was mapped to a resting layer;
     * finishAction(5) uses it to undo that step.
     */
    private int previousLayer;

    /**
     * The destination starts equal to the current cell, so the pixel and target positions match
     * and nothing moves until an action starts. kind and hitWidth take the constant terms of the
     * two lightOffsets rows.
     */
    public Piece(int x, int y, int direction) {
        super(x, y, 0);
        this.solid = false;
        this.kind = GameLayout.lightOffsets[0][2];
        this.hitWidth = GameLayout.lightOffsets[1][2];
        this.health = 0;
        this.hitHeight = x;
        this.offsetY = y;
        this.updatePixelPos();
        this.updateTargetPos();
        this.selected = false;
        this.holding = false;
        this.exiting = false;
        this.blockedCount = 0;
    }

    public final void activate(boolean flag) {
        this.visible = true;
    }

    /**
     * Screen position is the cell's pixel position plus the camera offset and the animation
     * offsets.
     */
    public final void drawSprite(Graphics g, int cameraX, int cameraY) {
        GameImages.cubeImages[this.layer].drawRegion(g, super.screenX + cameraX + this.drawOffsetX,
                super.screenY + cameraY + this.drawOffsetY, 223, this.frame * 223);
    }

    /**
     * Only one animation advances per call, checked in the order step, drop, jump, slide or fall,
     * hold, exit. Frame-counted animations end on the call that pushes frame past 4 (step, hold)
     * or past 2 (drop), which is the fifth or third call.
     */
    public final void updateAnimation() {
        if (this.stepping) {
            ++this.frame;
            if (this.frame > 4) {
                this.stepping = false;
                this.frame = 0;
                this.finishAction(0);
                return;
            }
        } else if (this.dropping) {
            ++this.frame;
            if (this.frame > 2) {
                this.dropping = false;
                this.frame = 0;
                this.layer = 0;
                this.finishAction(3);
                return;
            }
        } else {
            if (this.jumping) {
                switch (jumpPhase) {
                    case 1:
                        // Integer division makes the descent accelerate: ticks 0 and 1 add
                        // nothing, tick 2 adds 1, tick 3 adds 3 and tick 4 adds 5, until the
                        // offset reaches 0 and is clamped there.
                        this.drawOffsetY += 2 * (this.tick * this.tick) / 6;
                        ++this.tick;
                        if (this.drawOffsetY >= 0) {
                            this.drawOffsetY = 0;
                            this.jumping = false;
                            this.layer = 0;
                            this.finishAction(1);
                            return;
                        }
                        break;
                    case 2:
                        // The climb accelerates more slowly: ticks 0 to 3 move nothing, tick 4
                        // lifts 1 pixel and tick 6 lifts 3.
                        this.drawOffsetY -= 1 * (this.tick * this.tick) / 12;
                        ++this.tick;
                        // The lift-off ends only once the piece is well off the top of the screen,
                        // -400 pixels above it.
                        if (super.screenY + this.drawOffsetY < -400) {
                            this.jumping = false;
                            this.layer = 0;
                            this.finishAction(2);
                        }
                }

                // Every jump returns here, so the later branches never run during a jump, even
                // when no phase matched.
                return;
            }

            if (this.sliding || this.falling) {
                ++this.slideFrame;
                if (this.slideFrame > 4) {
                    // When falling is set it takes precedence: the fall result 6 is committed
                    // instead of the slide result 4.
                    if (!this.falling) {
                        this.sliding = false;
                        this.finishAction(4);
                        return;
                    }

                    this.falling = false;
                    this.finishAction(6);
                    return;
                }

                // Four additions of the truncated step can stop short of the destination;
                // finishAction clears the offsets and snaps to the cell, which absorbs the
                // remainder.
                this.drawOffsetX += this.stepX;
                this.drawOffsetY += this.stepY;
                return;
            }

            if (this.holding) {
                ++this.frame;
                if (this.frame > 4) {
                    this.frame = 0;
                    this.holding = false;
                    this.finishAction(5);
                    return;
                }
            } else if (this.exiting) {
                // The exit reuses the drop-in easing but calls no finishAction; once the offset
                // passes 400 pixels it only clears the flag and layer and sets
                // GameScreen2.savedState to 2.
                this.drawOffsetY += 2 * (this.tick * this.tick) / 6;
                ++this.tick;
                if (this.drawOffsetY > 400) {
                    this.exiting = false;
                    this.layer = 0;
                    GameScreen2.savedState = 2;
                }
            }
        }

    }

    /**
     * Starts a roll unless an animation is running. Direction 0 lowers the row, 1 raises the
     * column, 2 raises the row and 3 lowers the column, by one or two cells depending on the
     * resting layer: layer 0 covers one cell, 4 covers x and x+1, and 8 covers y and y+1. Example:
     * at layer 0, column 3, direction 1 sets layer 1 and destination column 4, and finishAction(0)
     * later maps layer 1 to resting layer 4. A layer other than 0, 4 or 8 still starts the step
     * but keeps the destination.
     */
    public final void setFrame(int direction) {
        if (this.stepping || this.dropping || this.jumping || this.sliding || this.holding || this.falling || this.exiting) {
            return;
        }

        this.stepping = true;
        this.solid = true;

        switch (direction) {
            case 0:
                switch (this.layer) {
                    case 0:
                        this.offsetY = y - 2;
                        break;
                    case 4:
                        this.offsetY = y - 1;
                        break;
                    case 8:
                        this.offsetY = y - 1;
                }
                break;

            case 1:
                switch (this.layer) {
                    case 0:
                        this.layer = 1;
                        this.hitHeight = super.x + 1;
                        break;
                    case 4:
                        this.layer = 5;
                        this.hitHeight = super.x + 2;
                        break;
                    case 8:
                        this.layer = 9;
                        this.hitHeight = super.x + 1;
                }
                break;

            case 2:
                switch (this.layer) {
                    case 0:
                        this.layer = 2;
                        this.offsetY = y + 1;
                        break;
                    case 4:
                        this.layer = 6;
                        this.offsetY = y + 1;
                        break;
                    case 8:
                        this.layer = 10;
                        this.offsetY = y + 2;
                }
                break;

            case 3:
                switch (this.layer) {
                    case 0:
                        this.layer = 3;
                        this.hitHeight = super.x - 2;
                        break;
                    case 4:
                        this.layer = 7;
                        this.hitHeight = super.x - 1;
                        break;
                    case 8:
                        this.layer = 11;
                        this.hitHeight = super.x - 1;
                }
        }

        // Only the target pixels are refreshed here; the current pixel position changes when
        // finishAction commits.
        this.updateTargetPos();
    }

    /**
     * Starts the drop with layer 12. A second call during a drop is ignored, and finishAction(3)
     * leaves solid set when the drop ends.
     */
    public final void startFalling() {
        if (this.dropping) {
            return;
        }

        this.layer = 12;
        this.dropping = true;
        this.solid = true;
    }

    /**
     * Slides one cell in the given direction (same numbering as setFrame) without changing the
     * layer. Example: a destination 37 pixels to the right gives stepX 9, so four frames cover 36
     * pixels before the snap.
     */
    public final void startSlide(int direction) {
        switch (direction) {
            case 0:
                this.offsetY = y - 1;
                this.hitHeight = super.x;
                break;
            case 1:
                this.hitHeight = super.x + 1;
                this.offsetY = y;
                break;
            case 2:
                this.offsetY = y + 1;
                this.hitHeight = super.x;
                break;
            case 3:
                this.hitHeight = super.x - 1;
                this.offsetY = y;
        }

        this.stepX = (GameLayout.lightOffsets[0][0] * this.hitHeight + GameLayout.lightOffsets[0][1] * this.offsetY + GameLayout.lightOffsets[0][2] - super.screenX) / 4;
        this.stepY = (GameLayout.lightOffsets[1][0] * this.hitHeight + GameLayout.lightOffsets[1][1] * this.offsetY + GameLayout.lightOffsets[1][2] - super.screenY) / 4;
        this.slideFrame = 0;
        this.sliding = true;
        this.solid = true;
        this.updateTargetPos();
        this.lastDirection = direction;
    }

    public final void startDropIn() {
        this.tick = 0;
        jumpPhase = 1;
        // The drop-in starts 230 pixels above the cell and eases down to it.
        this.drawOffsetY = -230;
        this.jumping = true;
        this.solid = true;
    }

    public final void startLiftOff() {
        this.tick = 0;
        this.drawOffsetY = 0;
        jumpPhase = 2;
        this.jumping = true;
        this.solid = true;
    }

    /**
     * Checks the cell to the left (two cells for layer 8) for a type 14 tile or a type 10 tile
     * whose state is 0; if none block, the piece falls one column left.
     */
    public final void update() {
        boolean canMove = true;
        switch (this.layer) {
            case 0:
            case 4:
                if (super.x - 1 >= 0 && Level.getInstance().tiles[super.x - 1][y] != null) {
                    switch (Level.getInstance().tiles[super.x - 1][y].type) {
                        case 10:
                            if (Level.getInstance().tiles[super.x - 1][y].state == 0) {
                                canMove = false;
                            }
                            break;
                        case 14:
                            canMove = false;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 8:
                if (super.x - 1 >= 0) {
                    if (Level.getInstance().tiles[super.x - 1][y] != null) {
                        switch (Level.getInstance().tiles[super.x - 1][y].type) {
                            case 10:
                                if (Level.getInstance().tiles[super.x - 1][y].state == 0) {
                                    canMove = false;
                                }
                                break;
                            case 14:
                                canMove = false;
                                break;
                            default:
                                break;
                        }
                    }

                    if (Level.getInstance().tiles[super.x - 1][y + 1] != null) {
                        switch (Level.getInstance().tiles[super.x - 1][y + 1].type) {
                            case 10:
                                if (Level.getInstance().tiles[super.x - 1][y + 1].state == 0) {
                                    canMove = false;
                                }
                                break;
                            case 14:
                                canMove = false;
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // A fall is a one-column move left using the slide step, recorded as direction 3 like a
        // left slide. When the move is blocked, only solid is cleared and no animation starts.
        if (canMove) {
            this.hitHeight = super.x - 1;
            this.offsetY = y;
            this.stepX = (GameLayout.lightOffsets[0][0] * this.hitHeight + GameLayout.lightOffsets[0][1] * this.offsetY + GameLayout.lightOffsets[0][2] - super.screenX) / 4;
            this.stepY = (GameLayout.lightOffsets[1][0] * this.hitHeight + GameLayout.lightOffsets[1][1] * this.offsetY + GameLayout.lightOffsets[1][2] - super.screenY) / 4;
            this.slideFrame = 0;
            this.falling = true;
            this.solid = true;
            this.updateTargetPos();
            this.lastDirection = 3;
        } else {
            this.solid = false;
        }
    }

    /**
     * Commits an animation result: 0 step, 1 drop-in, 2 lift-off, 3 drop, 4 slide, 5 hold, 6 fall.
     */
    private void finishAction(int action) {
        switch (action) {
            case 0:
                // The destination becomes the cell. The transient layer is saved in previousLayer
                // and speedY before it is mapped to a resting layer; for example, layer 5
                // (direction 1 from 4) maps to 0 and layer 11 (direction 3 from 8) maps to 8.
                super.x = this.hitHeight;
                y = this.offsetY;
                this.updatePixelPos();
                this.previousLayer = this.layer;
                super.speedY = this.layer;
                switch (this.layer) {
                    case 0:
                    case 2:
                    case 9:
                    case 11:
                        this.layer = 8;
                        break;

                    case 1:
                    case 3:
                    case 4:
                    case 6:
                        this.layer = 4;
                        break;

                    case 5:
                    case 7:
                    case 8:
                    case 10:
                        this.layer = 0;
                }

                // Only a step marks occupancy with true, and this case returns before the final
                // line, so solid stays set after a step.
                Level.getInstance().setOccupied(this, true);
                return;

            // After a drop-in, the start tile's state is set to 1; the cast requires that tile to
            // be a SmallMarker.
            case 1:
                ((SmallMarker) Level.getInstance().tiles[Level.getInstance().startX][Level.getInstance().startY]).state = 1;
                break;

            // A finished lift-off clears solid and sets GameScreen2.savedState to 6.
            case 2:
                this.solid = false;
                GameScreen2.savedState = 6;
                return;

            case 3:
            default:
                return;

            case 4:
                // Commits the slide, clears the draw offsets and makes the camera follow the
                // piece.
                super.x = this.hitHeight;
                y = this.offsetY;
                super.speedY = this.layer;
                this.drawOffsetX = 0;
                this.drawOffsetY = 0;
                this.updatePixelPos();
                Level.getInstance().setOccupied(this, false);
                this.solid = false;
                CameraScroller.getInstance().followTarget(this);
                break;

            case 5:
                MapEntity tile;
                // The hold normally ends by restoring the layer that onHit saved in speedY. The
                // exception is a piece that held from layer 0 (layer 13) while standing on a type
                // 2 tile.
                if ((tile = Level.getInstance().tiles[super.x][y]) == null) {
                    this.solid = false;
                    this.layer = super.speedY;
                    return;
                }

                if (tile.type == 2 && this.layer == 13) {
                    this.solid = false;
                    this.layer = 0;
                    // Steps that end at layer 0 leave previousLayer at 5, 7, 8 or 10, and each one
                    // is replayed in the opposite direction, so the piece rolls back the way it
                    // came. holding was cleared before this call, so setFrame does not refuse the
                    // roll.
                    switch (this.previousLayer) {
                        case 5:
                            this.setFrame(3);
                            break;

                        case 6:
                        case 9:
                        default:
                            break;

                        case 7:
                            this.setFrame(1);
                            break;

                        case 8:
                            this.setFrame(2);
                            break;

                        case 10:
                            this.setFrame(0);
                    }

                    return;
                }

                this.solid = false;
                this.layer = super.speedY;
                Level.getInstance().setOccupied(this, false);
                break;

            case 6:
                super.x = this.hitHeight;
                y = this.offsetY;
                super.speedY = this.layer;
                this.drawOffsetX = 0;
                this.drawOffsetY = 0;
                this.updatePixelPos();
                // count the cells under the piece that are outside the board, empty or of type 16
                switch (this.layer) {
                    case 0:
                        if (super.x < 0 || super.x > Level.getInstance().columns || y < 0 || y > Level.getInstance().rows
                                || Level.getInstance().tiles[super.x][y] == null
                                || Level.getInstance().tiles[super.x][y].type == 16) {
                            ++this.blockedCount;
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    default:
                        break;
                    case 4:
                        if (super.x < 0 || super.x + 1 < 0 || super.x + 1 > Level.getInstance().columns || super.x > Level.getInstance().columns || y < 0
                                || y > Level.getInstance().rows || Level.getInstance().tiles[super.x][y] == null
                                        || Level.getInstance().tiles[super.x + 1][y] == null
                                        || Level.getInstance().tiles[super.x][y].type == 16
                                        || Level.getInstance().tiles[super.x + 1][y].type == 16) {
                            ++this.blockedCount;
                        }
                        break;

                    case 8:
                        if (super.x < 0 || y + 1 < 0 || y + 1 > Level.getInstance().rows || super.x > Level.getInstance().columns || y < 0
                                || y > Level.getInstance().rows || Level.getInstance().tiles[super.x][y] == null
                                        || Level.getInstance().tiles[super.x][y + 1] == null
                                        || Level.getInstance().tiles[super.x][y].type == 16
                                        || Level.getInstance().tiles[super.x][y + 1].type == 16) {
                            ++this.blockedCount;
                        }
                }

                // WalkingActor triggers in state 1 are made inactive only while setOccupied runs,
                // and are then set active.
                CameraScroller.getInstance().followTarget(this);
                Widget[] triggers = Level.getInstance().triggers;
                int count = Level.getInstance().triggerCount;

                int i;
                for (i = 0; i < count; ++i) {
                    if (triggers[i].state == 1) {
                        ((WalkingActor) triggers[i]).active = false;
                    }
                }

                Level.getInstance().setOccupied(this, false);

                for (i = 0; i < count; ++i) {
                    if (triggers[i].state == 1) {
                        ((WalkingActor) triggers[i]).active = true;
                    }
                }

                // The first unsupported landing tries another one-column fall through update, and
                // any later one starts the exit fall. Example: two landings on empty or type 16
                // cells raise the count to 1 and then 2.
                if (this.blockedCount == 1) {
                    this.update();
                    // update sets solid itself: true while the next fall runs.
                    return;
                }

                if (this.blockedCount >= 2) {
                    this.exiting = true;
                    this.tick = 0;
                    this.solid = true;
                    if (GameSettings.soundEffectsOn) {
                        SoundManager.stopIdleLoop();
                        SoundManager.playSound(21);
                    }
                    // Stays solid through the exit fall.
                    return;
                }
        }

        // Reached after a drop-in, slide or hold, and after a fall whose count is 0 or whose layer
        // is not counted.
        this.solid = false;
    }

    /**
     * Each axis is a*x + b*y + c, using one row of lightOffsets.
     */
    private void updatePixelPos() {
        super.screenX = GameLayout.lightOffsets[0][0] * super.x + GameLayout.lightOffsets[0][1] * y + GameLayout.lightOffsets[0][2];
        super.screenY = GameLayout.lightOffsets[1][0] * super.x + GameLayout.lightOffsets[1][1] * y + GameLayout.lightOffsets[1][2];
    }

    /**
     * The same transform, applied to the destination and stored in speedX and drawX.
     */
    private void updateTargetPos() {
        super.speedX = GameLayout.lightOffsets[0][0] * this.hitHeight + GameLayout.lightOffsets[0][1] * this.offsetY + GameLayout.lightOffsets[0][2];
        super.drawX = GameLayout.lightOffsets[1][0] * this.hitHeight + GameLayout.lightOffsets[1][1] * this.offsetY + GameLayout.lightOffsets[1][2];
    }

    /**
     * Starts a hold: the resting layer is saved in speedY and replaced by hold layer 13, 14 or 15,
     * and finishAction(5) later restores it. Any other layer keeps its value.
     */
    public final void onHit() {
        super.speedY = this.layer;
        switch (this.layer) {
            case 0:
                this.layer = 13;
                break;
            case 4:
                this.layer = 14;
                break;
            case 8:
                this.layer = 15;
        }

        this.holding = true;
        this.frame = 0;
        this.solid = true;
    }
}
