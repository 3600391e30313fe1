package M3;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A byte source (obfuscated name) over an input stream. */
public class d_2 extends FilterInputStream {
    public d_2(InputStream in) {
        super(in);
    }
}
