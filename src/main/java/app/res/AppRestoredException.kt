package app.res

/** Thrown when a screen that cannot be rebuilt from saved state is restored by the system. */
class AppRestoredException : RuntimeException("The app was restored from saved state")
