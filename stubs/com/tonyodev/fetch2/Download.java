// Stand-in for the download manager's download (Fetch-style API): a queued request and its
// progress in percent (0 until the size is known, 100 once complete).
package com.tonyodev.fetch2;

public class Download {

    final Request request;
    volatile int progress;

    Download(Request request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public int getProgress() {
        return progress;
    }
}
