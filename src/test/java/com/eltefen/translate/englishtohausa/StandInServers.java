/*
 * One server pair serves every test in the JVM: start() creates it only on its first call, and it
 * re-aims the app and resets the host on every call.
 */
package com.eltefen.translate.englishtohausa;

import androidx.core.content.FileProvider;

import com.eltefen.translate.englishtohausa.init_application.b.TranslationClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.AdsServer;
import stubs.server.TranslationServer;

/**
 * Starts the stand-in servers of stubs/ once per JVM on 127.0.0.1 and points the app at them
 * (the native-lib stand-in reads "ads.base.url"), and tells the host the app's sounds as a
 * device's decoder would. The tests extend it: start() runs before the app is created (@BeforeClass)
 * and before each test (@Before): the host forgets the media info after a test, and FileProvider's
 * static roots would keep the first test's data folder, where each start of a real app reads them
 * anew.
 */
public abstract class StandInServers {
    /**
     * These fields are public so tests can flip flags on the running server, such as
     * translation.googleDown.
     */
    public static AdsServer ads;
    public static TranslationServer translation;

    @BeforeClass
    public static void startServers() throws Exception {
        start();
    }

    @Before
    public void resetHost() throws Exception {
        start();
    }

    /**
     * It is synchronized so two callers can't both see ads as null and start two pairs of servers.
     */
    public static synchronized void start() throws Exception {
        if (ads == null) {
            ads = AdsServer.start(0);
            translation = TranslationServer.start(0);
        }
        System.setProperty("ads.base.url", ads.baseUrl());
        TranslationClient.googleBaseUrl = translation.baseUrl();
        TranslationClient.yandexBaseUrl = translation.baseUrl();
        // MediaInfo(200, 0) makes every source last 200 ms and prepare with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // If a FileProvider version lacks the private static sCache map, getDeclaredField throws
        // NoSuchFieldException and every setup fails.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
