// Stand-in for the download manager's callback of one value (Fetch-style API).
package com.tonyodev.fetch2core;

public interface Func<T> {
    void call(T value);
}
