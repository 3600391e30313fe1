package y3;

/** A value encoder: writes a value as one bare value into a value context (y3.g_2). */
public interface f_2 extends a_2 {}
