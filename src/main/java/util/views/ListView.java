/*
 * Presents a List over one of two sources chosen by kind, which every override switches on.
 * getSize and get are the primitives; contains, indexOf and lastIndexOf defer to the base class,
 * with kind 0 first rejecting non-String arguments. For kind 1, iterators are ListIter instances
 * over this view.
 */
package util.views;

import collections.AbstractListBase;
import collections.CollectionsThrow;
import collections.ListIter;
import messages.Messages;
import ranges.IndexRange;
import regex.TaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.regex.Matcher;

// kind 0: groups of a regex match (group 0 included); otherwise a reversed view of an ArrayList
public final class ListView extends AbstractListBase {
  public final int kind;
  public final Object source;

  public ListView(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final int getSize() {
    switch (this.kind) {
      case 0:
        // groupCount excludes group 0, hence the +1: a pattern with two groups gives size 3.
        return ((Matcher) ((TaskRunnable) this.source).matcher).groupCount() + 1;
      default:
        return ((ArrayList<?>) this.source).size();
    }
  }

  @Override
  public boolean contains(Object obj) {
    switch (this.kind) {
      case 0:
        // Groups are always Strings, so any other argument is reported absent without a scan.
        return !(obj instanceof String) ? false : super.contains((String) obj);
      default:
        return super.contains(obj);
    }
  }

  @Override
  public final Object get(int i) {
    switch (this.kind) {
      case 0:
        TaskRunnable match = (TaskRunnable) this.source;
        String group = ((Matcher) match.matcher).group(i);
        // Matcher.group returns null for a group that took no part in the match; it is reported as
        // an empty string, so contains("") can match such a group.
        group = group == null ? "" : group;
        return group;
      default:
        // Valid indices run from 0 to lastIndex; an empty list (lastIndex -1) rejects every index.
        if (!(i >= 0 && i <= CollectionsThrow.lastIndex(this))) {
          throw new IndexOutOfBoundsException(
              Messages.indexMessage(i, "Element index ",
                      " must be in range [")
                  .append(new IndexRange(0, CollectionsThrow.lastIndex(this), 1))
                  .append("].")
                  .toString());
        }
        // Mirrors the index: with 4 elements, i 0 reads element 3 and i 3 reads element 0.
        i = CollectionsThrow.lastIndex(this) - i;
        return ((ArrayList<?>) this.source).get(i);
    }
  }

  @Override
  public int indexOf(Object obj) {
    switch (this.kind) {
      case 0:
        return !(obj instanceof String) ? -1 : super.indexOf((String) obj);
      default:
        return super.indexOf(obj);
    }
  }

  @Override
  public Iterator iterator() {
    switch (kind) {
      // Only kind 1 gets a ListIter; kind 0 and any other kind use the base iterator.
      case 1:
        return new ListIter(this, 0);
      default:
        return super.iterator();
    }
  }

  @Override
  public int lastIndexOf(Object obj) {
    switch (this.kind) {
      case 0:
        return !(obj instanceof String) ? -1 : super.lastIndexOf((String) obj);
      default:
        return super.lastIndexOf(obj);
    }
  }

  @Override
  public ListIterator listIterator() {
    switch (this.kind) {
      case 1:
        return new ListIter(this, 0);
      default:
        return super.listIterator();
    }
  }

  @Override
  public ListIterator listIterator(int i) {
    switch (this.kind) {
      case 1:
        return new ListIter(this, i);
      default:
        return super.listIterator(i);
    }
  }
}
