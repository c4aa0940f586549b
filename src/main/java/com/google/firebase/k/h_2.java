package com.google.firebase.k;

/**
 * The platform user-agent: a() gives the registered libraries as "name/version ...".
 */
public interface h_2 {
     String a();
}
