package com.google.firebase.k;

/**
 * A library version: a() the library's name, b() its version.
 */
public class f_2 {
     private final String a;
     private final String b;

     public f_2(String a, String b) {
          this.a = a;
          this.b = b;
     }

     public String a() {
          return this.a;
     }

     public String b() {
          return this.b;
     }
}
