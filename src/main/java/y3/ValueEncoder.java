package y3;

/** A value encoder: writes a value as one bare value into a value context (y3.ValueEncoderContext). */
public interface ValueEncoder extends Encoder {}
