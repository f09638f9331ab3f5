package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScoreMarker extends MapEntity
{
    public int cellIndex;
    public int mode;
    public int cellCount;

    public ScoreMarker(int row, int col, int progress, int cellCount, int cellIdx, int mode)
    {
        super(row, col);
        type = 12;
        state = progress;

        this.cellCount = cellCount;
        this.cellIndex = cellIdx;
        this.mode = mode;
    }

    public final void paint(Graphics g, int offsetX, int offsetY)
    {
        super.paint(g, offsetX, offsetY);
    }
}
