/*
 * Maps the main_content of a reschedule response: a code, a message, and a data object with
 * reschedule_dates, days_of_week, daily_weekly and time_slot parts. The nested classes give the
 * shapes of those parts and are filled by Gson from the keys named on their fields. Any part whose
 * key is missing stays null.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionRescheduleMainContent
{
    @SerializedName("code")
    String code;
    @SerializedName("message")
    String message;
    @SerializedName("data")
    SubscriptionRescheduleData data;

    public String getMessage()
    {
        return message;
    }

    public SubscriptionRescheduleData getData()
    {
        return data;
    }

    /**
     * code is a String, so compare it as text rather than as a number.
     */
    public String getCode()
    {
        return code;
    }


    public class SubscriptionRescheduleData
    {
        @SerializedName("reschedule_dates")
        ArrayList<RescheduleDates> rescheduleDatesArrayList;
        @SerializedName("days_of_week")
        ArrayList<DaysofWeek> daysofWeekArrayList;
        @SerializedName("daily_weekly")
        DailyWeekly dailyWeekly;
        @SerializedName("time_slot")
        ArrayList<TimeSlot> timeSlotsArrayList;

        public DailyWeekly getDailyWeekly()
        {
            return dailyWeekly;
        }
        public ArrayList<DaysofWeek> getDaysofWeekArrayList()
        {
            return daysofWeekArrayList;
        }

        public ArrayList<RescheduleDates> getRescheduleDatesArrayList()
        {
            return rescheduleDatesArrayList;
        }

        public ArrayList<TimeSlot> getTimeSlotsArrayList()
        {
            return timeSlotsArrayList;
        }

    }
    /**
     * The fields are package-private with no getters, so only code in this package can read them;
     * a missing key leaves each at 0.
     */
    public class DailyWeekly
    {
        @SerializedName("daily")
        int daily;
        @SerializedName("weekly")
        int weekly;
    }
    /**
     * status is an int, so a missing key reads as 0, the same as an explicit 0.
     */
    public class DaysofWeek
    {
        @SerializedName("status")
        int status;
        @SerializedName("display_name")
        String displayName;

        public int getStatus()
        {
            return status;
        }

        public String getDisplayName()
        {
            return displayName;
        }
    }
    /**
     * value and text arrive as separate Strings; status is an int that defaults to 0 when absent.
     */
    public class TimeSlot
    {
        @SerializedName("status")
        int status;
        @SerializedName("value")
        String value;
        @SerializedName("text")
        String text;

        public String getText()
        {
            return text;
        }

        public String getValue()
        {
            return value;
        }

        public int getStatus() {
            return status;
        }
    }
    /**
     * date and week_day are kept as raw Strings; no date parsing happens here.
     */
    public class RescheduleDates
    {
        @SerializedName("date")
        String date;
        @SerializedName("week_day")
        String week_day;

        public String getWeek_day() {
            return week_day;
        }

        public String getDate() {
            return date;
        }
    }
}
