package com.google.firebase.k;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Single shared instance; every call to create builds a new c_2 from all registered f_2 entries
 * plus d_2.b().
 */
final class b_2 implements ComponentFactory {
     private static final b_2 a = new b_2();

     private b_2() {
     }

     public static ComponentFactory a() {
          return a;
     }

     @Override
     public Object create(ComponentContainer container) {
          return new c_2(container.setOf(f_2.class), d_2.b());
     }
}
