/*
 * A map entity of type 12 whose state holds the progress value, adding a cell count, cell index
 * and mode, and painting as MapEntity does.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScoreMarker extends MapEntity
{
    public int cellIndex;
    public int mode;
    public int cellCount;

    public ScoreMarker(int column, int row, int progress, int parentColumn, int parentRow, int mode)
    {
        super(column, row);
        type = 12;
        state = progress;

        // parentColumn goes to cellCount, parentRow to cellIndex.
        this.cellCount = parentColumn;
        this.cellIndex = parentRow;
        this.mode = mode;
    }

    public final void paint(Graphics g, int offsetX, int offsetY)
    {
        super.paint(g, offsetX, offsetY);
    }
}
