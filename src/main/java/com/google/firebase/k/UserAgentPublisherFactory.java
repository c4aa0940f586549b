package com.google.firebase.k;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Single shared instance; every call to create builds a new DefaultUserAgentPublisher from all
 * registered LibraryVersion entries plus GlobalLibraryVersionRegistrar.getInstance().
 */
final class UserAgentPublisherFactory implements ComponentFactory {
     private static final UserAgentPublisherFactory instance = new UserAgentPublisherFactory();

     private UserAgentPublisherFactory() {
     }

     public static ComponentFactory getInstance() {
          return instance;
     }

     @Override
     public Object create(ComponentContainer container) {
          return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
     }
}
