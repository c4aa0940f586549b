/*
 * Builds a user-agent string from library name/version pairs. The registered component's factory
 * passes all LibraryVersion entries from the container, plus the global registrar, to the
 * constructor. The constructor joins the container's entries once, while getUserAgent reads the
 * registrar's versions again on each call.
 */
package com.google.firebase.k;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
     private final GlobalLibraryVersionRegistrar registrar;
     private final String userAgent;

     DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registrar) {
          // The container's entries are joined only here, so the stored string stays fixed for
          // this instance's lifetime.
          this.userAgent = toUserAgent(set);
          this.registrar = registrar;
     }

     public static Component<UserAgentPublisher> component() {
          Component.Builder builder = Component.builder(UserAgentPublisher.class);
          builder.add(Dependency.setOf(LibraryVersion.class));
          builder.factory(UserAgentPublisherFactory.getInstance());
          return builder.build();
     }

     public String getUserAgent() {
          // With no registered versions, the fixed part is returned alone, so no trailing space is
          // added.
          if (this.registrar.getRegisteredVersions().isEmpty()) {
               return this.userAgent;
          }
          // For example, fixed "a/1" and registered {b/2} give "a/1 b/2".
          return this.userAgent + ' ' + toUserAgent(this.registrar.getRegisteredVersions());
     }

     /**
      * Joins entries as "name/version" pairs separated by single spaces, e.g. "x/1 y/2"; an empty
      * set gives an empty string.
      */
     private static String toUserAgent(Set<LibraryVersion> set) {
          StringBuilder b = new StringBuilder();
          Iterator<LibraryVersion> it = set.iterator();
          while (it.hasNext()) {
               LibraryVersion info = it.next();
               b.append(info.getLibraryName()).append('/').append(info.getVersion());
               if (it.hasNext()) {
                    b.append(' ');
               }
          }
          return b.toString();
     }
}
