package app.core

typealias Navigation = navigation.Navigation
