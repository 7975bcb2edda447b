/*
 * A sealed set of PDF-screen events: each subclass names an event type, and the shared mutable
 * status and progress fields carry its data.
 */
package ir.talneto.gajino.ui.pdf

sealed class PdfResource {
    class SetPackage : PdfResource()
    /**
     * This is the only subclass that sets progress, through the private constructor. The others
     * keep 0 and an empty status.
     */
    class UpdateDownloadProgress(progress: Int) : PdfResource(progress)

    class DownloadResult : PdfResource()
    class ShowPdfFile() : PdfResource()
    class ShowPdfBytes() : PdfResource()

    class StartLoading : PdfResource()
    class StopLoading : PdfResource()
    class LowRamError : PdfResource()
    var status = ""
    var progress = 0

    private constructor()

    private constructor(progress: Int) : this() {
        this.progress = progress
    }

    private constructor(progress: Int, status: String) : this() {
        this.progress = progress
        this.status = status
    }
}
