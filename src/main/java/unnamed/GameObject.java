/*
 * Abstract base for game objects, holding world and screen position, speed, hit box, layer and
 * health. Subclasses supply setFrame, onHit and update. The constructor sets only x, y and layer,
 * so the other fields stay zero or false.
 */
package unnamed;

public abstract class GameObject
{
    public int x;
    public int y;
    public int screenX;
    public int screenY;
    protected int kind;
    protected int hitWidth;
    protected int hitHeight;
    protected int offsetY;
    public int speedX;
    public int drawX;
    public int layer;
    public int speedY;
    public boolean visible;
    public boolean solid;
    public int health;

    public abstract void setFrame(int direction);

    public abstract void onHit();

    public abstract void update();

    public GameObject(int x, int y, int layer)
    {
        this.x = x;
        this.y = y;
        this.layer = layer;
    }
}
