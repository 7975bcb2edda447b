/*
 * Enumerates the two calendar modes, WEEKLY and MONTHLY.
 */
package ir.talneto.gajino.ui.planningservice.planningservicecalendar

enum class CalendarMode {
    WEEKLY,
    MONTHLY,
}
