// Stand-in for the download manager's request (Fetch-style API): the url to fetch, the file path
// to write, its HTTP headers, priority and network type.
package com.tonyodev.fetch2;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    final String url;
    final String file;
    final Map<String, String> headers = new LinkedHashMap<>();
    Priority priority;
    NetworkType networkType;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setNetworkType(NetworkType networkType) {
        this.networkType = networkType;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public int getId() {
        return (url + file).hashCode();
    }
}
