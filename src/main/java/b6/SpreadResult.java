package b6;

/** The result of a function that FunctionAdapter spreads a pair or triple into. */
public interface SpreadResult {
}
