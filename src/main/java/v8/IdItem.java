package v8;

/** An item that an id is paired with. */
public class IdItem {
}
