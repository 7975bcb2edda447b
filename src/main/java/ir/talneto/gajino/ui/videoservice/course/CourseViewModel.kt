/*
 * Declares an empty ViewModel that CourseFragment obtains through ViewModelProvider.
 */
package ir.talneto.gajino.ui.videoservice.course

import androidx.lifecycle.ViewModel

class CourseViewModel : ViewModel() {
}
