package app.preconditions

typealias ArgumentChecks = gmscommon.Checks
