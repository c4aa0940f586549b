/*
 * Builds the user-agent component inside a real component runtime. It checks the string made from
 * versions that other components add to the LibraryVersion set.
 */
package com.google.firebase.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.Test;

/** The user-agent component built by the library's component runtime, as the README shows. */
public class UserAgentTest {

    private static String userAgent(Component<?>... components) {
        // Runnable::run runs executor work on the calling thread. The empty registrar list means
        // only the components passed in take part.
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(UserAgentPublisher.class).getUserAgent();
    }

    @Test
    public void runtimeJoinsRegisteredLibraryVersionsAndTheEmptyGlobalRegistryAddsNothing() {
        String ua = userAgent(DefaultUserAgentPublisher.component(),
                Component.intoSet(new LibraryVersion("fire-core", "19.3.0"), LibraryVersion.class),
                Component.intoSet(new LibraryVersion("fire-fcm", "20.1.5"), LibraryVersion.class));
        // The global registrar is empty here, so getUserAgent returns the joined set alone, with
        // no appended part.
        assertTrue(GlobalLibraryVersionRegistrar.getInstance().getRegisteredVersions().isEmpty());
        // A set has no fixed iteration order, so either order of the two pairs is accepted.
        assertTrue(ua, ua.equals("fire-core/19.3.0 fire-fcm/20.1.5") || ua.equals("fire-fcm/20.1.5 fire-core/19.3.0"));
    }

    @Test
    public void noRegisteredVersionsGiveAnEmptyString() {
        // With no LibraryVersion added, the join loop never runs and the result is an empty
        // string.
        assertEquals("", userAgent(DefaultUserAgentPublisher.component()));
    }
}
