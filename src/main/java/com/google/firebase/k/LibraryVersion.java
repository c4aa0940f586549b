/*
 * Immutable pair of a library name and a version string. The user-agent code prints each pair as
 * "name/version".
 */
package com.google.firebase.k;

/**
 * A library version: the library's name and its version.
 */
public class LibraryVersion {
     private final String libraryName;
     private final String version;

     public LibraryVersion(String libraryName, String version) {
          this.libraryName = libraryName;
          this.version = version;
     }

     public String getLibraryName() {
          return this.libraryName;
     }

     public String getVersion() {
          return this.version;
     }
}
