package j0;

/** A FlatBuffers table (obfuscated name): its buffer, position, vtable start and vtable size. */
public class FlatBufferTable {
    public Object d;
    public int a;
    public int b;
    public int c;
}
