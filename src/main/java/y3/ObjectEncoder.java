package y3;

/** An object encoder: writes a value's fields into an object context (y3.ObjectEncoderContext). */
public interface ObjectEncoder extends Encoder {}
