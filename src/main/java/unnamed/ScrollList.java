/*
 * Vertical list that stacks widgets 5 px apart and scrolls them by dragging. paint clips to the
 * list's bounds and places each item at its stored offset minus scrollOffset, then resets the clip
 * to the full 640 by 360 canvas. handleEvent starts a drag on event 2 inside the bounds, scrolls
 * on event 3 and ends the drag on event 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollList extends Widget {
	private Widget[] items;
	private int count = 0;

	private int[] itemOffsets;

	private boolean dragging;

	private int dragStartY;

	private int scrollOffset;

	private int contentHeight;
	private int dragDelta;
	private int lastY;

	public ScrollList(int width, int height)
	{
		this.width = width;
		this.height = height;
		items = new Widget[25];
		itemOffsets = new int[25];
		count = 0;
	}

	public final void paint(Graphics g) {
		g.clipRect(x, y, width, height);
		for (int i = 0; i < count; i++)
		{
			items[i].x = x;
			items[i].y = itemOffsets[i] - scrollOffset + y;
			items[i].paint(g);
		}
		g.setClip(0, 0, 640, 360);
	}

	public final void addItem(Widget widget)
	{
		// Items sit 5 px apart. Heights 40 and 30 give offsets 0 and 45, and leave contentHeight
		// at 80.
		widget.y = contentHeight;
		// Both parallel arrays start at 25 slots and grow by 5 together when full.
		if (count == items.length)
		{
			Widget[] newItems = new Widget[count + 5];
			System.arraycopy(items, 0, newItems, 0, count);
			items = newItems;
			int[] newOffsets = new int[count + 5];
			System.arraycopy(itemOffsets, 0, newOffsets, 0, count);
			itemOffsets = newOffsets;
		}
		itemOffsets[count] = widget.y;
		items[count++] = widget;
		contentHeight += widget.getHeight() + 5;
	}

	private int maxScroll() {
		return contentHeight - height;
	}

	public final boolean handleEvent(int event, int x, int y)
	{
		boolean outsideBounds = (x < this.x) || (x > this.x + width) || (y < this.y) || (y > this.y + height);

		switch (event) {
		case 1:
			dragging = false;
			// On release, lastY turns from the press position into the absolute distance moved
			// since the press.
			lastY = y - lastY;
			if (lastY < 0) {
				lastY = -lastY;
			}
			break;
		case 2:
			if (outsideBounds) {
				return false;
			}
			dragging = true;
			dragStartY = y;
			lastY = y;
			break;
		case 3:
			if (!dragging) {
				return false;
			}
			dragDelta = y - dragStartY;
			// Dragging down (positive delta) lowers scrollOffset, which moves the content down.
			scrollOffset -= dragDelta;
			dragStartY = y;
			if (scrollOffset < 0) {
				scrollOffset = 0;
			} else if (scrollOffset > maxScroll()) {
				scrollOffset = maxScroll();
			}
			refresh();
			break;
		}
		// Returns whether the point lies inside the list, even for a release. A move while not
		// dragging, or a press outside the list, returns false earlier.
		return !outsideBounds;
	}
}
