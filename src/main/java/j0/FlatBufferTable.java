package j0;

/** A FlatBuffers table: its buffer, position, vtable start and vtable size. */
public class FlatBufferTable {
    public Object d;
    public int a;
    public int b;
    public int c;
}
