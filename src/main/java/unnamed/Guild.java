package unnamed;

/**
 * A guild row of the list screen.
 */
final class Guild {
    /**
     * ListScreen.selectItem offers "Xem" for rows of this type.
     */
    public short id;
}
