package spans;

/**
 * Marks the target of an in-text link (an element with an id or name).
 */
public class AnchorSpan {

    private final String name;

    public AnchorSpan(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
