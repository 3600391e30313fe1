package y3;

/** An object encoder: writes a value's fields into an object context (y3.e_2). */
public interface d_2 extends a_2 {}
