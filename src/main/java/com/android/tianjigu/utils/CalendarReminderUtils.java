/*
 * Writes to the system calendar provider in three steps: it finds a calendar id, inserts a
 * one-hour event into that calendar, then inserts an alert reminder tied to the new event's id.
 * Any step that yields nothing stops the method with false, so true means both rows were written.
 */
package com.android.tianjigu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds an event with a reminder to the device's first calendar.
 */
public class CalendarReminderUtils {

    /**
     * @param startMillis when the event starts
     * @param previousDate how many days before it the reminder goes off
     * @return whether the event and its reminder were added
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long startMillis, int previousDate) {
        // The value stays -1 when the provider returns no calendars, so the method returns false
        // without inserting anything.
        long calendarId = -1;
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Takes the first row in the provider's default order, since the query gives no
                // sort.
                calendarId = cursor.getLong(0);
            }
            cursor.close();
        }
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        // 60 * 60 * 1000 ms, so the event ends one hour after it starts.
        event.put(CalendarContract.Events.DTEND, startMillis + 60 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the Uri that the insert returned.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // Converts days to minutes before the start: previousDate 1 gives 1 * 24 * 60 = 1440.
        reminder.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }
}
