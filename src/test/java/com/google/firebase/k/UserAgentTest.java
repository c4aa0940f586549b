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
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(h_2.class).a();
    }

    @Test
    public void runtimeJoinsRegisteredLibraryVersionsAndTheEmptyGlobalRegistryAddsNothing() {
        String ua = userAgent(c_2.b(), Component.intoSet(new f_2("fire-core", "19.3.0"), f_2.class),
                Component.intoSet(new f_2("fire-fcm", "20.1.5"), f_2.class));
        assertTrue(d_2.b().a().isEmpty());
        assertTrue(ua, ua.equals("fire-core/19.3.0 fire-fcm/20.1.5") || ua.equals("fire-fcm/20.1.5 fire-core/19.3.0"));
    }

    @Test
    public void noRegisteredVersionsGiveAnEmptyString() {
        assertEquals("", userAgent(c_2.b()));
    }
}
