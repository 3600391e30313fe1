package app.loader

enum class LoaderState { DEFAULT, IDLE, DETACHED }
