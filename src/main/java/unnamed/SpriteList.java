/*
 * Shared list of up to 32 game objects in insertion order. findActive returns the first visible
 * one or null. clear nulls the entries, the array and the shared instance, so the next getInstance
 * builds a fresh list.
 */
package unnamed;

public final class SpriteList
{
  public GameObject[] items = new GameObject[32];
  public int count = 0;
  private static SpriteList instance;

  public static SpriteList getInstance() {
    if (instance == null) instance = new SpriteList();
    return instance;
  }

  public final void add(GameObject item) {
    // There is no growth: a 33rd add throws ArrayIndexOutOfBoundsException.
    items[count++] = item;
  }

  public final GameObject findActive() {
    for (int i = 0; i < this.count; i++)
      if (items[i].visible)
        return items[i];
    return null;
  }

  public final void clear() {
    for (int i = 0; i < this.count; i++)
      this.items[i] = null;
    count = 0;
    items = null;
    instance = null;
  }
}
