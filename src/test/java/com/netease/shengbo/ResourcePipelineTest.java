/*
 * Checks that resource ids written as literal numbers in the code still match the generated R
 * fields. app_name must equal 0x7f0f0024, whose decimal form 2131689508 must fetch the same
 * string, and both seat drawables must load from their literal ids and equal their R fields.
 */
package com.netease.shengbo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.Drawable;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void idsThatTheCodeUsesAsNumbersKeepTheirValues() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0f0024, R.string.app_name);
        assertEquals(app.getString(R.string.app_name), app.getString(2131689508));
        // getDrawable throws for an id that no resource has, so a stale literal fails here before
        // the equality checks.
        Drawable locked = app.getDrawable(2131231047);
        Drawable empty = app.getDrawable(2131231039);
        assertEquals(R.drawable.room_seat_locked, 2131231047);
        assertEquals(R.drawable.room_seat_empty, 2131231039);
        org.junit.Assert.assertNotNull(locked);
        org.junit.Assert.assertNotNull(empty);
    }
}
