package com.google.firebase.k;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h_2 {
     private final d_2 b;
     private final String a;

     c_2(Set<f_2> set, d_2 b) {
          this.a = a(set);
          this.b = b;
     }

     public static Component<h_2> b() {
          Component.Builder builder = Component.builder(h_2.class);
          builder.add(Dependency.setOf(f_2.class));
          builder.factory(b_2.a());
          return builder.build();
     }

     /**
      * The second part is appended after one space only when it is non-empty, so the result never
      * ends with a trailing space.
      */
     public String a() {
          if (this.b.a().isEmpty()) {
               return this.a;
          }
          return this.a + ' ' + a(this.b.a());
     }

     /**
      * Joins entries as "a()/b()" pairs separated by single spaces, e.g. "x/1 y/2"; an empty set
      * gives an empty string.
      */
     private static String a(Set<f_2> set) {
          StringBuilder b = new StringBuilder();
          Iterator<f_2> it = set.iterator();
          while (it.hasNext()) {
               f_2 info = (f_2) it.next();
               b.append(info.a()).append('/').append(info.b());
               if (it.hasNext()) {
                    b.append(' ');
               }
          }
          return b.toString();
     }
}
