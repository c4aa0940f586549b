// Stand-in for the download manager's request priority (Fetch-style API). The stand-in downloads
// requests in the order they were queued, so the priority is recorded only.
package com.tonyodev.fetch2;

public enum Priority {
    HIGH
}
