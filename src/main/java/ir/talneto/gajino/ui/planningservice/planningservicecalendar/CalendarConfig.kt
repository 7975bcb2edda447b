/*
 * Holds, in mutable properties, the state of a calendar view: a PersianDate and a
 * java.util.Calendar alongside current, selected and today values for date, month, week and day,
 * plus indexes and counts for the shown month's layout.
 */
package ir.talneto.gajino.ui.planningservice.planningservicecalendar

import java.util.Calendar

import saman.zamani.persiandate.PersianDate

/**
 * A plain class, so it has no generated equals or copy; cal, both day-of-week strings, the
 * two-month flag and all indexes and counts must be non-null.
 */
class CalendarConfig(var pdate: PersianDate?, var cal: Calendar, var initDate: String?,
                     var currentDate: String?, var currentYear: Int?, var currentMonth: Int?,
                     var currentMonthStr: String?, var selectedMonthStr: String?,
                     var currentDay: Int?, var currentWeek: Int?, var todayWeek: Int?,
                     var currentDayOfTheWeekStr: String, var selectedDate: String?,
                     var selectedMonth: Int?, var selectedDayOfweek: Int?, var selectedDay: Int?,
                     var selectedDayOfTheWeekStr: String, var weekWithTwoMonth: Boolean,
                     var showWeekWithTwoMonthCount: Int, var firstDayIndex: Int, var lastDayIndex: Int,
                     var totalWeekIndex: Int, var daysInMonth: Int, var firstDayOfWeek: String,
                     var firstDayOfMonth: String)
