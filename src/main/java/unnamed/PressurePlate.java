package unnamed;

/**
 * The exit tile (type 9); activate() lights it when the piece stands on it.
 */
public final class PressurePlate extends MapEntity {
    public PressurePlate(int column, int row) {
        super(column, row);
        // Set after super(), which leaves type 0; drawn as cells[9][state].
        type = 9;
    }

    public final void activate() {
        state = 1;
    }
}
