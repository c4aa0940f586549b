/*
 * Keeps one process-wide set of library versions behind a single shared instance. Readers get a
 * snapshot of it, taken while holding the set's lock.
 */
package com.google.firebase.k;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The global registry of library versions; getInstance() is the shared instance.
 */
public class GlobalLibraryVersionRegistrar {
     private static final GlobalLibraryVersionRegistrar instance = new GlobalLibraryVersionRegistrar();
     private final Set<LibraryVersion> versions = new HashSet<>();

     public static GlobalLibraryVersionRegistrar getInstance() {
          return instance;
     }

     public Set<LibraryVersion> getRegisteredVersions() {
          synchronized (this.versions) {
               // Copying while holding the lock gives the caller a read-only set that later
               // additions to the shared set cannot change.
               return Collections.unmodifiableSet(new HashSet<>(this.versions));
          }
     }
}
