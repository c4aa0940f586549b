package com.google.firebase.k;

/**
 * The platform user-agent: getUserAgent() gives the registered libraries as "name/version ...".
 */
public interface UserAgentPublisher {
     String getUserAgent();
}
