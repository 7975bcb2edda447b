/*
 * Checks whether a dotted version string is newer than the hard-coded current version "2.3.6". It
 * compares major, then minor, then patch, and returns true only when the given version is strictly
 * higher.
 */
package ir.talneto.gajino.util

class VersionUtil {

    companion object {
        fun hasNewUpdate(version: String): Boolean {
            val currentVersion = "2.3.6".split('.')
                .toMutableList()
            // Anything after a space in the patch part is dropped, so "6 beta" would compare as 6.
            currentVersion[2] = currentVersion[2].split(' ')[0]
            // The input needs at least three dot-separated parts, and each part that gets compared
            // must parse as an Int. Otherwise an index or NumberFormatException is thrown.
            val latestVersion = version.split('.')

            if (currentVersion[0] == latestVersion[0]) {  // major version check
                if (currentVersion[1] == latestVersion[1]) {  // minor version check
                    return latestVersion[2].toInt() > currentVersion[2].toInt() //patch version check
                }
                return latestVersion[1].toInt() > currentVersion[1].toInt()
            }
            return latestVersion[0].toInt() > currentVersion[0].toInt()
        }
    }
}
