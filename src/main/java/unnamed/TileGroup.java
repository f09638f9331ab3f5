/*
 * Map entity of type 4 that can hold other map entities. addChild grows the children array by one
 * slot per call, and paint hands drawing to MapEntity.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileGroup extends MapEntity
{
    private int childCount;
    public MapEntity[] children;
    public int tag;

    public TileGroup(int column, int row, int state)
    {
        super(column, row);
        type = 4;
        this.state = state;

        // Only states 2 and 4 create a children array; addChild reads children.length, so it needs
        // a group built with one of these states.
        if (this.state == 2 || this.state == 4)
        {
            children = new MapEntity[0];
            childCount = 0;
        }
    }

    public final void decrementDepth()
    {
        state--;
    }

    public final void addChild(MapEntity entity)
    {
        childCount++;
        // Every add copies the whole array, so adding n children takes on the order of n squared
        // copies.
        MapEntity[] newChildren = new MapEntity[childCount];

        for (int i = 0; i < children.length; i++)
            newChildren[i] = children[i];

        newChildren[childCount - 1] = entity;
        children = newChildren;
    }

    public final void paint(Graphics graphics, int offsetX, int offsetY)
    {
        super.paint(graphics, offsetX, offsetY);
    }
}
