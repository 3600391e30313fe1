package routing

typealias ExpectedHandler = app.support.ExpectedHandler
