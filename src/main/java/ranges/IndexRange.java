package ranges;

/** An inclusive range of indices, shown as first..last. */
public final class IndexRange {
  public final int first;
  public final int last;
  public final int step;

  public IndexRange(int first, int last, int step) {
    this.first = first;
    this.last = last;
    this.step = step;
  }

  @Override
  public String toString() {
    return step == 1 ? first + ".." + last : first + ".." + last + " step " + step;
  }
}
