package app.service

/** Where the local user stands with the cloud copy, as AmplifyService.syncLocalUser reports it. */
enum class SyncStatus {
    SYNCHRONIZATION,
    ONLINE,
    OFFLINE,
}
