package app.route

typealias ExpectedHandler = app.support.ExpectedHandler
