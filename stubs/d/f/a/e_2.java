// Stand-in for the download manager's configuration (Fetch-style API) and its builder a_2: how
// many downloads run at once.
package d.f.a;

import android.content.Context;

public class e_2 {

    final int concurrentLimit;

    e_2(int concurrentLimit) {
        this.concurrentLimit = concurrentLimit;
    }

    public static class a_2 {

        private int concurrentLimit = 1;

        public a_2(Context context) {
        }

        public a_2 a(int concurrentLimit) {
            this.concurrentLimit = concurrentLimit;
            return this;
        }

        public e_2 a() {
            return new e_2(concurrentLimit);
        }
    }
}
