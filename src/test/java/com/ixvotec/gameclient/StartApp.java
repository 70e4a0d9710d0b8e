/*
 * Launches MainActivity once and waits until the activation flag is stored, so the server's list
 * includes this launch. It then prints the application class, the activity, the loaded page URL,
 * the last JavaScript sent to the page, the channel log and the server's activations.
 */
package com.ixvotec.gameclient;

import com.welvotia.utils.storage.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -B test -Dtest=StartApp), not a test: launches the app in its
 * host, Robolectric, with the SDK server stand-in running, and prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> SpUtils.getStringValue(activity, "activate").equals("true"));

        System.out.println("== Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("== Activity: " + activity.getClass().getName());
        System.out.println("== Page URL loaded: " + page(activity).getLastLoadedUrl());
        System.out.println("== Page was sent: " + page(activity).getLastEvaluatedJavascript());
        System.out.println("== Channel SDK stand-in was handed: " + channelLog());
        System.out.println("== Activations at the SDK server stand-in: " + server.activations());
    }
}
