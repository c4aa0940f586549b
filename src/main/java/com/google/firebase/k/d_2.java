package com.google.firebase.k;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The global registry of library versions; b() is the shared instance.
 */
public class d_2 {
     private static final d_2 b = new d_2();
     private final Set<f_2> a = new HashSet<>();

     public static d_2 b() {
          return b;
     }

     public Set<f_2> a() {
          synchronized (this.a) {
               return Collections.unmodifiableSet(new HashSet<>(this.a));
          }
     }
}
