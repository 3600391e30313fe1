package errors

/** A history record of a type the reader does not know. */
class UnknownRecordTypeException : RuntimeException("Unknown history record type")
