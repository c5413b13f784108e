package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.app.appoaholic.speakenglish.app.util.SharedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedDataTest {
    @Test
    public void logoutClearsEveryStoredValue() {
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        data.setUserProfile("{\"name\":\"Asha\"}");
        data.setIsAgent(true);
        data.deleteSharedData();
        assertEquals("", data.getUserProfile());
        assertFalse(data.isAgent());
    }
}
