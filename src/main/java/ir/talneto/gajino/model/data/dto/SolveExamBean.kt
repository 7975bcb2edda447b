/*
 * A list of SolveExamBeanItem entries; its size override only returns the inherited ArrayList
 * count.
 */
package ir.talneto.gajino.model.data.dto

class SolveExamBean : ArrayList<SolveExamBeanItem>(){
    override val size: Int
        get() = super.size
}
