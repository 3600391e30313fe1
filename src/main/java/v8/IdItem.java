package v8;

/** An item that an id is paired with (obfuscated name). */
public class IdItem {
}
