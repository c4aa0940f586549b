// Stand-in for the download manager's download (Fetch-style API): a queued request and its
// progress in percent (0 until the size is known, 100 once complete).
package d.f.a;

public class a_2 {

    final q request;
    volatile int progress;

    a_2(q request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    public int getProgress() {
        return progress;
    }
}
