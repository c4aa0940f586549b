// Stand-in for the download manager's error (Fetch-style API): wraps the cause of a failed download.
package com.tonyodev.fetch2;

public class Error {

    private final Throwable throwable;

    public Error(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
