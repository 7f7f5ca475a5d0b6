/*
 * Converts dates given as fixed-position year, month and day strings. StrToDate turns an Iranian
 * date into a Gregorian timestamp string through CalendarTool, and statedate counts whole days
 * between two Gregorian dates with java.util.Calendar. Both read only positions 0-4, 5-7 and 8-10,
 * so any single separator character works.
 */
package ir.obvito.instafarsi.utility.app;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BetweenTools {
    public static String StrToDate(String str_date){
        String datejsn = null;
        CalendarTool calendarTool = new CalendarTool();
        SimpleDateFormat input = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Input that is too short throws StringIndexOutOfBoundsException, and non-digit text
            // throws NumberFormatException. Neither is caught here; only ParseException is
            // handled.
            String year = str_date.substring(0,4);
            String month = str_date.substring(5,7);
            String day = str_date.substring(8,10);
            int Y = Integer.valueOf(year);
            int M = Integer.valueOf(month);
            int D = Integer.valueOf(day);
            calendarTool.setIranianDate(Y,M,D);
            datejsn = calendarTool.getGregorianDate();
            // The Gregorian string must match yyyy/MM/dd. If parsing fails, the method returns
            // that unformatted string rather than null. Parsed dates fall at midnight, so the
            // output always ends in T00:00:00.
            Date mo = input.parse(datejsn);
            datejsn = df.format(mo);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datejsn;
    }

    public static long statedate(String target,String current){
        String year1 = target.substring(0,4);
        String month1 = target.substring(5,7);
        String day1 = target.substring(8,10);
        int Y1 = Integer.valueOf(year1);
        // Calendar months are zero-based, so "03" becomes 2. Example: target 2020-03-10 and
        // current 2020-03-01 give 9, and swapping them gives -9.
        int M1 = Integer.valueOf(month1) - 1;
        int D1 = Integer.valueOf(day1);
        String year3 = current.substring(0,4);
        String month3 = current.substring(5,7);
        String day3 = current.substring(8,10);
        int Y3 = Integer.valueOf(year3);
        int M3 = Integer.valueOf(month3) - 1;
        int D3 = Integer.valueOf(day3);
        Calendar SDay = Calendar.getInstance();
        SDay.set(Y1,M1,D1);
        Calendar CDay = Calendar.getInstance();
        CDay.set(Y3,M3,D3);
        // Rounded, since the two calendars keep the time of their creation and a DST change moves an hour.
        return Math.round((SDay.getTimeInMillis() - CDay.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
    }
}
