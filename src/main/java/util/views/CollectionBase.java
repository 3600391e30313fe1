package util.views;

import java.util.AbstractCollection;

/** Base of the read-only collection views. */
public abstract class CollectionBase extends AbstractCollection<Object> {
}
