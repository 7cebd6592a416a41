/*
 * Adds an event to the device calendar from a page request, with an optional reminder. handle
 * parses the title, start and end times, alarm flag and alarm offset from JSON. addEvent then
 * inserts an event row through the calendar content provider and, when an alarm is wanted, a
 * reminder row that points at the new event's id. Results go back as plain codes: 200 when every
 * insert succeeds, 500 when an insert returns no URI, and a 400 error when the params are not
 * valid JSON.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarHandler extends ModuleHandler {

    private static final String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private static final String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    public CalendarHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("addEvent", CalendarAddEventHandler.class);
    }

    public static class CalendarAddEventHandler extends InnerHandler {

        public CalendarAddEventHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            try {
                JSONObject object = new JSONObject(params);
                // isNull is true for a missing key as well as a JSON null, so both reach the event
                // as null rather than the string "null".
                String title = object.isNull("title") ? null : object.optString("title");
                // optLong gives 0 for a missing date; the values go to the provider unchanged as
                // DTSTART and DTEND.
                long startTime = object.optLong("startDate");
                long endTime = object.optLong("endDate");
                boolean isNeedAlarm = object.optBoolean("needAlarm");
                // The offset is in milliseconds; it is turned into whole minutes when the reminder
                // is written.
                long previousDate = object.optLong("alarmOffset");
                addEvent(mDispatcher.getActivity(), title, startTime, endTime, isNeedAlarm, previousDate, seq);
            } catch (JSONException e) {
                e.printStackTrace();
                mDispatcher.callbackError(400, seq, objectId);
            }
        }

        private void addEvent(Context context, String title, long startTime, long endTime,
                              boolean isNeedAlarm, long previousDate, long seq) {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DTSTART, startTime);
            event.put(CalendarContract.Events.DTEND, endTime);
            event.put(CalendarContract.Events.HAS_ALARM, isNeedAlarm ? 1 : 0);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            // insert returns null when the provider does not create the row; the reminder step is
            // then skipped and 500 is reported.
            Uri newEvent = context.getApplicationContext().getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
            if (newEvent == null) {
                mDispatcher.callbackResult(500, seq, null);
                return;
            }
            if (isNeedAlarm) {
                ContentValues values = new ContentValues();
                // The reminder is linked to the event by the numeric id at the end of the new
                // event's URI.
                values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                // Integer division drops partial minutes: an offset of 900000 gives 15, and 90000
                // gives 1.
                values.put(CalendarContract.Reminders.MINUTES, previousDate / 60000);
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
                if (uri == null) {
                    mDispatcher.callbackResult(500, seq, null);
                    return;
                }
            }
            mDispatcher.callbackResult(200, seq, null);
        }
    }
}
