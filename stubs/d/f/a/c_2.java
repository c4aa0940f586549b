// Stand-in for the download manager's error (Fetch-style API): wraps the cause of a failed download.
package d.f.a;

public class c_2 {

    private final Throwable throwable;

    public c_2(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable j() {
        return throwable;
    }
}
