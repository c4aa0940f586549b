// Stand-in for the download manager's allowed network type (Fetch-style API). The stand-in
// downloads over whatever network is up, so the value is recorded only.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
