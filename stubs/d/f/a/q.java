// Stand-in for the download manager's request (Fetch-style API): the url to fetch, the file path
// to write, its HTTP headers, priority and network type.
package d.f.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class q {

    final String url;
    final String file;
    final Map<String, String> headers = new LinkedHashMap<>();
    o priority;
    n_2 networkType;

    public q(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void a(o priority) {
        this.priority = priority;
    }

    public void a(n_2 networkType) {
        this.networkType = networkType;
    }

    public void a(String name, String value) {
        headers.put(name, value);
    }

    public int getId() {
        return (url + file).hashCode();
    }
}
