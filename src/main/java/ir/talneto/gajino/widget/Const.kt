package ir.talneto.gajino.widget

class Const {
    object AppConst {
        /** Separator of the parts of a date such as "MM/dd/yyyy" or "1400/1/1". */
        const val DATE_SEPARATOR = "/"

        /** Separator of the date and the time in "<date> <time>". */
        const val SPACE_CHAR = " "
    }
}
