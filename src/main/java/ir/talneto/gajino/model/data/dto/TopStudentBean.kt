/*
 * Pairs a list of top students with a list of RangeStudent entries; both lists can be reassigned.
 */
package ir.talneto.gajino.model.data.dto

data class TopStudentBean(
    var rangeStudents: List<RangeStudent>,
    var topStudents: List<TopStudent>
)
