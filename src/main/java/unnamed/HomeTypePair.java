package unnamed;

/** Two home pages: the first one listed and the one to open. */
public class HomeTypePair<F, S> {
    public final F first;
    public final S second;

    public HomeTypePair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
