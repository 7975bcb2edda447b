/*
 * A list type of ColorCodeBeanItem entries, usable wherever an ArrayList of them is expected.
 */
package ir.talneto.gajino.model.data.dto

class ColorCodeBean : ArrayList<ColorCodeBeanItem>(){
    /**
     * Both overrides only call the ArrayList versions, so removal works exactly as in the base
     * list.
     */
    override fun removeAt(index: Int): ColorCodeBeanItem {
        return super.removeAt(index)
    }

    override fun remove(colorCodeBeanItem: ColorCodeBeanItem): Boolean {
        return super.remove(colorCodeBeanItem)
    }
}
