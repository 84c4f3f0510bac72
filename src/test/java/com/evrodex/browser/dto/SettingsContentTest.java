/*
 * Pins down equality for Template and SettingsContent as Gson parses them. Templates that agree on
 * id and portrait URL but differ in name and other fields are equal, while one without the
 * portrait URL is not. Settings that agree on version and default template but differ in push id
 * and other fields are equal, while a missing version or template makes them unequal. The second
 * test checks that getOfflineTemplates keeps the templates whose onlineMode is false or absent, as
 * the same objects and in order.
 */
package com.evrodex.browser.dto;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/**
 * The settings and templates as Gson reads them from the device-management answers.
 */
public class SettingsContentTest {

    private final Gson gson = new Gson();

    @Test
    public void equalSettingsAndTemplatesHashAlikeAndMissingFieldsCompareUnequal() {
        Template welcome = gson.fromJson("{\"id\": 1, \"name\": \"Welcome\", \"description\": \"Welcome page\","
                + " \"portraitUrl\": \"index.html\", \"landscapeUrl\": \"index.html\", \"active\": true}", Template.class);
        Template renamed = gson.fromJson("{\"id\": 1, \"name\": \"Renamed\", \"portraitUrl\": \"index.html\"}", Template.class);
        Template noPortrait = gson.fromJson("{\"id\": 1, \"name\": \"Welcome\"}", Template.class);
        assertEquals(welcome, renamed);
        // Equal objects must also hash alike, so the set keeps only one of the two.
        assertEquals(1, new HashSet<>(Arrays.asList(welcome, renamed)).size());
        assertNotEquals(noPortrait, welcome);

        String template = "\"defaultTemplate\": {\"id\": 1, \"portraitUrl\": \"index.html\"}";
        SettingsContent first = gson.fromJson("{\"version\": 2, \"pushId\": \"push-1\", \"passCode\": \"0000\","
                + " \"bounceBackTimeout\": 30, " + template + "}", SettingsContent.class);
        SettingsContent second = gson.fromJson("{\"version\": 2, \"pushId\": \"push-2\", " + template + "}", SettingsContent.class);
        SettingsContent noVersion = gson.fromJson("{" + template + "}", SettingsContent.class);
        SettingsContent noTemplate = gson.fromJson("{\"version\": 2}", SettingsContent.class);
        assertEquals(first, second);
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
        assertNotEquals(noVersion, first);
        assertNotEquals(noTemplate, first);
    }

    @Test
    public void offlineTemplatesAreTheOnesNotInOnlineMode() {
        SettingsContent settings = gson.fromJson("{\"templates\": [{\"id\": 1, \"onlineMode\": true},"
                + " {\"id\": 2, \"onlineMode\": false}, {\"id\": 3}]}", SettingsContent.class);
        // Template 3 has no onlineMode, which counts as offline, so two of the three templates
        // remain.
        assertEquals(2, settings.getOfflineTemplates().size());
        // assertSame shows the list holds the parsed objects themselves, in their original order.
        assertSame(settings.getTemplates().get(1), settings.getOfflineTemplates().get(0));
        assertSame(settings.getTemplates().get(2), settings.getOfflineTemplates().get(1));
    }
}
