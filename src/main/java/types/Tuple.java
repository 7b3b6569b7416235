package types;

/**
 * Ein einfaches Paar aus zwei Werten x und y.
 */
public class Tuple<X, Y> {

    /**
     * Public and mutable; without equals or hashCode two tuples with the same values compare
     * unequal.
     */
    public X x;
    public Y y;

    public Tuple(X x, Y y) {
        this.x = x;
        this.y = y;
    }
}
