package M3;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A byte source over an input stream. */
public class ByteSource extends FilterInputStream {
    public ByteSource(InputStream in) {
        super(in);
    }
}
